/*
 * Checks erosion, dilation, opening and closing on two small drawings, each computed in memory and
 * from a file. Two measures are also checked: a shape distance selected by its third argument, and
 * an erosion-based evaluation of spread-out dots.
 */
package psi.ipl;

import static org.junit.Assert.*;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageMorphologyTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageMorphology im = new ImageMorphology();

  private String path(String name) {
    return tmp.getRoot() + "/" + name;
  }

  /** erosion, dilatation, ouverture et fermeture de l'image (codage 0) et de son fichier */
  private void check(String[] src, String[]... expected) {
    PlanarImage img = Images.binary(0, src);
    // The four in-memory results are computed first; the same operations then write e, d, o and c
    // TIFFs from the saved source.
    PlanarImage[] byImage = {im.imageEroding(img), im.imageDilating(img), im.imageOpening(img), im.imageClosing(img)};
    String f = Images.file(img, path("src.tif"));
    String[] out = {path("e.tif"), path("d.tif"), path("o.tif"), path("c.tif")};
    im.imageEroding(f, out[0]);
    im.imageDilating(f, out[1]);
    im.imageOpening(f, out[2]);
    im.imageClosing(f, out[3]);
    for (int i = 0; i < 4; i++) {
      // In-memory results are read with code 0 like the input; file results are read with code 1.
      assertArrayEquals(expected[i], Images.rows(byImage[i], 0));
      assertArrayEquals(expected[i], Images.rows(new ImageFile().imageRead(out[i]), 1));
    }
  }

  /**
   * In the square and dot drawing, erosion keeps only the centre (2,2). Dilation grows each shape
   * by one pixel on every side, so rows 0-2 fill completely and rows 3-4 fill columns 0-4. Closing
   * joins square and dot along row 1.
   */
  @Test
  public void morphology() {
    // un carre et un point : l'ouverture efface le point, la fermeture les relie
    check(new String[] {"........", ".###..#.", ".###....", ".###....", "........"},
        new String[] {"........", "........", "..#.....", "........", "........"},
        new String[] {"########", "########", "########", "#####...", "#####..."},
        new String[] {"........", ".###....", ".###....", ".###....", "........"},
        new String[] {"........", ".######.", ".###....", ".###....", "........"});
    // un anneau : la fermeture bouche son trou, l'ouverture l'efface
    String[] empty = {".....", ".....", ".....", ".....", "....."};
    // For the ring, erosion and opening leave nothing, dilation fills the whole 5 x 5 image, and
    // closing fills the hole.
    check(new String[] {".....", ".###.", ".#.#.", ".###.", "....."},
        empty,
        new String[] {"#####", "#####", "#####", "#####", "#####"},
        empty,
        new String[] {".....", ".###.", ".###.", ".###.", "....."});
  }

  @Test
  public void measures() {
    String[] rect = {".......", ".#####.", ".#####.", ".#####.", "......."};
    String[] square = {".....", ".###.", ".###.", ".###.", "....."};
    PlanarImage r = Images.binary(1, rect), s = Images.binary(0, square);
    // etendues 4, 2, 2 et 2 contre 2 : ecart relatif 1/2 a 0 degre, nul ailleurs
    assertEquals(0.5, im.morphologyDistance(r, s, 1), 1e-9);
    // 0.125 is the 1/2 gap averaged with the three zero gaps; 0.25 below is the same gap averaged
    // with one zero.
    assertEquals(0.125, im.morphologyDistance(r, s, 0), 1e-9);
    assertEquals(0.25, im.morphologyDistance(Images.file(r, path("r.tif")), Images.file(s, path("s.tif")), 2), 1e-9);

    // centres a 2, 4 et 6 pixels : 2 / 6
    PlanarImage dots = Images.binary(0, "#.#...#");
    assertEquals(1 / 3.0, im.erodingEvaluation(dots), 1e-9);
    assertEquals(1 / 3.0, im.erodingEvaluation(Images.file(dots, path("dots.tif"))), 1e-9);
    // A single solid square gives 1, and an image without object pixels gives 0.
    assertEquals(1, im.erodingEvaluation(s), 1e-9);
    assertEquals(0, im.erodingEvaluation(Images.binary(1, "...")), 1e-9);
  }
}
