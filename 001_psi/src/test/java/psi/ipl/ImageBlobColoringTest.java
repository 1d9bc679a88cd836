/*
 * Tests ImageBlobColoring on a 7 x 5 drawing of a ring, a 2 x 2 block and a single dot, with black
 * coded as 0 or 1. Each operation's in-memory result is compared with the output produced from a
 * TIFF file. ROWS, lines and read are static so that other tests in the package reuse the same
 * drawing and helpers. Rows use '#' for object pixels and '.' for background, converted by the
 * Images helper.
 */
package psi.ipl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageBlobColoringTest {

  /** un carre troue (une boucle), un carre plein et un point */
  static final String[] ROWS = {".......", ".###.##", ".#.#.##", ".###...", "......#"};

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageBlobColoring bc = new ImageBlobColoring();

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  static List<String> lines(String f) throws Exception {
    return Files.readAllLines(Paths.get(f));
  }

  /** lignes d'une image lue dans un fichier */
  static String[] read(String f) {
    PlanarImage img = new ImageFile().imageRead(f);
    // getBBC supplies the file's own code, so the rows read '#' for object pixels whichever code
    // was stored.
    return Images.rows(img, new ImageObject().getBBC(img));
  }

  @Test
  public void labelingAndSegmentation() throws Exception {
    PlanarImage img = Images.binary(0, ROWS);
    String src = Images.file(img, path("a.tif"));
    bc.imageLabeling(img, path("l1"));
    bc.imageLabeling(src, path("l2"));
    // The labelling output is an ASCII PGM: size 7 5, maximum label 3, then one label per pixel,
    // numbered in scan order with 0 for background.
    List<String> pgm = Arrays.asList("P2", "7 5", "3", "0 0 0 0 0 0 0", "0 1 1 1 0 2 2", "0 1 0 1 0 2 2",
        "0 1 1 1 0 0 0", "0 0 0 0 0 0 3");
    assertEquals(pgm, lines(path("l1")));
    assertEquals(pgm, lines(path("l2")));
    bc.imageSegmentation(img, path("s1"));
    bc.imageSegmentation(src, path("s2"));
    // Each line is the label, the pixel count, then bounding box corners x1 y1 x2 y2; for example,
    // the ring has 8 pixels from (1,1) to (3,3).
    List<String> seg = Arrays.asList("1 8 1 1 3 3", "2 4 5 1 6 2", "3 1 6 4 6 4");
    assertEquals(seg, lines(path("s1")));
    assertEquals(seg, lines(path("s2")));
  }

  @Test
  public void filters() throws Exception {
    PlanarImage img = Images.binary(1, ROWS);
    String src = Images.file(img, path("a.tif"));
    String[] noDot = {".......", ".###.##", ".#.#.##", ".###...", "......."};
    // With threshold 2 the one-pixel dot is removed, and the two kept components are logged in the
    // same label, count and box format.
    assertArrayEquals(noDot, Images.rows(bc.componentsFiltering(img, 1, path("c1"), 2), 1));
    assertEquals(Arrays.asList("1 8 1 1 3 3", "2 4 5 1 6 2"), lines(path("c1")));
    // This file variant keeps only the 8-pixel ring, and only its line is logged.
    bc.componentsFiltering(src, 2, path("c.tif"), 3, path("c2"));
    assertArrayEquals(new String[] {".......", ".###...", ".#.#...", ".###...", "......."}, read(path("c.tif")));
    assertEquals(Arrays.asList("1 8 1 1 3 3"), lines(path("c2")));

    String[] hole = {".......", ".......", "..#....", ".......", "......."};
    // The ring encloses one background pixel at (2,2), the only hole in the drawing, and that
    // pixel is all that is returned.
    assertArrayEquals(hole, Images.rows(bc.loopsExtraction(img), 1));
    bc.loopsExtraction(src, path("l.tif"));
    assertArrayEquals(hole, read(path("l.tif")));

    String[] filled = {".......", ".###.##", ".###.##", ".###...", "......#"};
    // Here the hole is filled and nothing is logged. The file variant below leaves the image as
    // drawn and logs the one-pixel hole at (2,2).
    assertArrayEquals(filled, Images.rows(bc.loopsFiltering(img, 1, path("f1"), 2), 1));
    assertEquals(0, lines(path("f1")).size());
    bc.loopsFiltering(src, 1, path("f.tif"), 1, path("f2"));
    assertArrayEquals(ROWS, read(path("f.tif")));
    assertEquals(Arrays.asList("1 1 2 2 2 2"), lines(path("f2")));

    // imageFiltering combines both effects, so the expected image is the filled drawing without
    // the dot.
    filled[4] = ".......";
    assertArrayEquals(filled, Images.rows(bc.imageFiltering(img, 1, path("i1"), 2), 1));
    bc.imageFiltering(src, 1, path("i.tif"), 1, path("i2"));
    assertArrayEquals(ROWS, read(path("i.tif")));
    // The log lists the three component lines followed by the hole line.
    assertEquals(Arrays.asList("1 8 1 1 3 3", "2 4 5 1 6 2", "3 1 6 4 6 4", "1 1 2 2 2 2"), lines(path("i2")));

    // 13 pixels noirs sur 35 : 37 %
    assertTrue(bc.isSparsed(img, 40));
    // The density of 37 % is above 30, so the same drawing read from its file is not sparse.
    assertFalse(bc.isSparsed(src, 30));
  }

  @Test
  public void reduction() {
    // plus petite composante de taille 2
    PlanarImage img = Images.binary(1, "####....", "####..##", "####..##", "####....");
    // Reduction with 1 halves each side of the 8 x 4 image to 4 x 2. With 3 the width stays 8.
    PlanarImage half = bc.imageReduction(img, 1);
    assertEquals(4, half.getWidth());
    assertEquals(2, half.getHeight());
    assertEquals(8, bc.imageReduction(img, 3).getWidth());
    // The file variant returns the scale factor 0.5 and writes the 2-row result.
    assertEquals(0.5, bc.imageReduction(Images.file(img, path("a.tif")), 1, path("b.tif")), 0);
    assertEquals(2, new ImageFile().imageRead(path("b.tif")).getHeight());
  }
}
