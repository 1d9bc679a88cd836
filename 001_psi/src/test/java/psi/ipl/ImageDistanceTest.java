/*
 * Checks ImageDistance's three measures between a 2 x 2 square and the same square shifted one
 * pixel diagonally, stored with different codes. Each measure is run by image and by file. -1 is
 * expected for an unknown method, an empty image or a missing file.
 */
package psi.ipl;

import static org.junit.Assert.*;
import static psi.ipl.ImageDistance.*;

import java.io.File;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageDistanceTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageDistance id = new ImageDistance();

  /** distance par image puis par fichier */
  private void check(double expected, PlanarImage a, PlanarImage b, int method) {
    assertEquals(expected, id.imageDistanceCalculation(a, b, method), 1e-9);
    // Each call writes its pair to the same a.tif and b.tif, replacing the previous pair.
    String fa = Images.file(a, new File(tmp.getRoot(), "a.tif").getPath()), fb = Images.file(b, new File(tmp.getRoot(), "b.tif").getPath());
    assertEquals(expected, id.imageDistanceCalculation(fa, fb, method), 1e-9);
  }

  @Test
  public void distances() {
    // un carre de 2 x 2 et le meme decale d'un pixel en diagonale, de codages differents
    PlanarImage a = Images.binary(0, "......", ".##...", ".##...", "......");
    PlanarImage b = Images.binary(1, "......", "......", "..##..", "..##..");
    // The loop relies on the method constants from VINET to HAUSDORFF being consecutive integers.
    for (int m = VINET; m <= HAUSDORFF; m++)
      check(0, a, a, m);
    // The squares share 1 pixel of the 7 in their union, hence 1 - 1/7.
    check(1 - 1 / 7.0, a, b, VINET);
    // Equals the mean of each pixel of a's distance to the nearest pixel of b: √2, 1, 1 and 0 over
    // four pixels.
    check((2 + Math.sqrt(2)) / 4, a, b, KERMAD);
    // Corner (1,1) of a is one diagonal step from b's nearest pixel (2,2), the largest such gap.
    check(Math.sqrt(2), a, b, HAUSDORFF);
  }

  @Test
  public void undefined() {
    PlanarImage a = Images.binary(1, "#.."), empty = Images.binary(1, "...");
    // Method 4 is not accepted, and an empty second image also gives -1 for HAUSDORFF.
    check(-1, a, a, 4);
    check(-1, a, empty, HAUSDORFF);
    // A file that does not exist gives -1 rather than an exception.
    assertEquals(-1, id.imageDistanceCalculation("missing.tif", "missing.tif", VINET), 0);
  }
}
