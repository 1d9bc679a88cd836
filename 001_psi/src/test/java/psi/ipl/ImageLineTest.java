/*
 * Checks ImageLine's three thinning methods on a bar 12 pixels wide and 5 tall, and scale
 * adaptation on a frame 3 pixels thick. Contour extraction is checked with area bounds. Each is
 * run on an image and on a TIFF file. In-memory results are read with the input's code, and files
 * are read back with code 1.
 */
package psi.ipl;

import static org.junit.Assert.*;

import java.io.File;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ImageLine : squelettes, adaptation, contours ; ImageMorphology.thicknessEvaluation */
public class ImageLineTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageLine il = new ImageLine();

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  private static String[] read(String file) {
    return Images.rows(new ImageFile().imageRead(file), 1);
  }

  /** image vide de 14 x 7 sauf la ligne 3 */
  private static String[] line(String row) {
    // The 14 dots match the test images' width, so the expected lines compare row by row.
    String e = "..............";
    return new String[] {e, e, e, row, e, e, e};
  }

  @Test
  public void skeletons() {
    // une barre de 5 pixels d'epaisseur s'amincit en une ligne d'un pixel
    String b = ".############.", e = "..............";
    PlanarImage bar = Images.binary(0, e, b, b, b, b, b, e);
    String f = Images.file(bar, path("bar.tif"));
    // skelZS and skelTaconnet both reduce the bar to row 3, columns 3 to 9; skelDibaja keeps
    // columns 3 to 10.
    String[] zs = line("...#######....");
    assertArrayEquals(zs, Images.rows(il.skelZS(bar), 0));
    assertArrayEquals(zs, Images.rows(il.skelTaconnet(bar), 0));
    assertArrayEquals(line("...########..."), Images.rows(il.skelDibaja(bar), 0));
    il.skelZS(f, path("zs.tif"));
    assertArrayEquals(zs, read(path("zs.tif")));
    // A count of 0 matches the in-memory result; the count of 2 below trims each end by two, from
    // columns 3-9 to 5-7.
    il.skelTaconnet(f, 0, path("t.tif"));
    assertArrayEquals(zs, read(path("t.tif")));
    // chaque passe retire les points terminaux
    il.skelTaconnet(f, 2, path("t2.tif"));
    assertArrayEquals(line(".....###......"), read(path("t2.tif")));
    // With 1, columns 4 to 9 remain, one pixel off each end of the in-memory result.
    il.skelDibaja(f, 1, path("d1.tif"));
    assertArrayEquals(line("....######...."), read(path("d1.tif")));
  }

  @Test
  public void adaptation() {
    // un cadre de 20 x 18 de 3 pixels d'epaisseur : le squelette garde un tiers des pixels
    String[] rows = new String[18];
    for (int y = 0; y < 18; y++)
      rows[y] = y == 0 || y == 17 ? "...................." : y < 4 || y > 13 ? "..################.." : "..###..........###..";
    PlanarImage ring = Images.binary(1, rows);
    assertEquals(3, new ImageMorphology().thicknessEvaluation(ring), 1e-9);
    // With 1, the 20 x 18 frame becomes 7 x 6, that is 20/3 and 18/3 rounded to whole pixels.
    PlanarImage small = il.skeletonisationAdaptation(ring, 1);
    assertEquals(7, small.getWidth());
    assertEquals(6, small.getHeight());
    il.skeletonisationAdaptation(Images.file(ring, path("r.tif")), 1, path("s.tif"));
    assertArrayEquals(Images.rows(small, 1), read(path("s.tif")));
    // With 0, the image keeps its width of 20.
    assertEquals(20, il.skeletonisationAdaptation(ring, 0).getWidth());
  }

  @Test
  public void contours() {
    // un carre au bord (aire 16), un point (1) et un trait (2)
    PlanarImage img = Images.binary(0, "####....", "####..#.", "####....", "####.##.");
    String[] kept = {"####....", "#..#....", "#..#....", "####.##."};
    // With bounds 2 and 16, the 1-pixel dot disappears, the 2-pixel line stays whole, and the
    // 16-pixel square keeps only its outline.
    assertArrayEquals(kept, Images.rows(il.contourExtraction(img, 2, 16), 0));
    il.contourExtraction(Images.file(img, path("c.tif")), 2, 16, path("o.tif"));
    assertArrayEquals(kept, read(path("o.tif")));
    // With bounds 1 and 15, the square is dropped while the dot and the line stay filled.
    assertArrayEquals(new String[] {"........", "......#.", "........", ".....##."}, Images.rows(il.contourExtraction(img, 1, 15), 0));
  }
}
