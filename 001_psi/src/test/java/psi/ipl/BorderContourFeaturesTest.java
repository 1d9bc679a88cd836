/*
 * Uses the shared ROWS drawing from ImageBlobColoringTest, with black coded as 1, to check three
 * operations. Each is run on an in-memory image and on a TIFF file: adding a white border, writing
 * a contour per component, and listing basic shape features.
 */
package psi.ipl;

import static org.junit.Assert.*;
import static psi.ipl.ImageBlobColoringTest.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ImageObject.imageBorderAdd, ImageLine.contourDetection, ImageStatistical.basicFeatureExtraction */
public class BorderContourFeaturesTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each test instance builds its own image from the same rows.
   */
  private final PlanarImage img = Images.binary(1, ROWS);

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  @Test
  public void borderAdd() {
    new ImageObject().imageBorderAdd(Images.file(img, path("a.tif")), path("b.tif"));
    String[] b = read(path("b.tif"));
    // The 7 x 5 drawing grows by two pixels on every side to 11 x 9, so the original rows sit from
    // offset 2.
    assertEquals(9, b.length);
    assertEquals("...........", b[0]);
    assertEquals("...........", b[8]);
    for (int y = 0; y < ROWS.length; y++)
      assertEquals(".." + ROWS[y] + "..", b[y + 2]);
  }

  @Test
  public void contourDetection() throws Exception {
    new ImageLine().contourDetection(img, path("c1"));
    new ImageLine().contourDetection(Images.file(img, path("a.tif")), path("c2"));
    // Each line is the component number, its point count, then x y pairs: the ring has 8 border
    // points, the 2 x 2 block 4, and the dot 1.
    List<String> c = Arrays.asList("1 8 1 1 2 1 3 1 3 2 3 3 2 3 1 3 1 2", "2 4 5 1 6 1 6 2 5 2", "3 1 6 4");
    assertEquals(c, lines(path("c1")));
    assertEquals(c, lines(path("c2")));
  }

  @Test
  public void basicFeatures() throws Exception {
    new ImageStatistical().basicFeatureExtraction(img, path("f1"));
    new ImageStatistical().basicFeatureExtraction(Images.file(img, path("a.tif")), path("f2"));
    // 13 black pixels over 7 x 5 = 35 give density 0.371429. The black x coordinates sum to 44, so
    // cx is 44 / 13 = 3.38462. The y coordinates sum to 26, so cy is 2.
    List<String> f = Arrays.asList("width 7", "height 5", "black 13", "density 0.371429", "components 3", "loops 1",
        "cx 3.38462", "cy 2", "elongation 1.5");
    assertEquals(f, lines(path("f1")));
    assertEquals(f, lines(path("f2")));
  }
}
