/*
 * Tests ImageStatistical's descriptor extractors. Each extractor runs on an in-memory binary image
 * and on the same image written to TIFF, and every result is appended to one shared descriptor
 * file that values() reads back in call order. The tests then check that paired rows match, and
 * check row lengths and chosen values for a ring and for a bar turned a quarter turn.
 */
package psi.ipl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageStatisticalTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageStatistical is = new ImageStatistical();

  /**
   * Black is bit 0 here, and the ring has 24 black pixels (3+4+2+2+2+2+2+4+3), the area used
   * below.
   */
  private final PlanarImage ring = Images.binary(0, "...........", "....###....", "..##...##..", "..#.....#..",
      ".#.......#.", ".#.......#.", ".#.......#.", "..#.....#..", "..##...##..", "....###....", "...........");

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  /** valeurs de chaque ligne du fichier de descripteurs, dont la classe termine la ligne */
  private double[][] values(String file, String descType) throws Exception {
    List<String> lines = Files.readAllLines(Paths.get(file));
    double[][] v = new double[lines.size()][];
    for (int i = 0; i < v.length; i++) {
      String[] f = lines.get(i).split(" ");
      assertEquals(descType, f[f.length - 1]);
      v[i] = new double[f.length - 1];
      for (int k = 0; k < v[i].length; k++)
        v[i][k] = Double.parseDouble(f[k]);
    }
    return v;
  }

  @Test
  public void descriptors() throws Exception {
    String f = Images.file(ring, path("ring.tif")), d = path("desc"), log = path("log");
    // Each extractor runs on the image and then on its file, so rows 0-1 are IFM, rows 2-3 Zernike
    // and rows 4-5 probes.
    is.ifmExtraction(ring, "ring", 2, d, log);
    is.ifmExtraction(f, "ring", 2, d, log);
    is.zernikeExtraction(ring, "ring", 2, d, log);
    is.zernikeExtraction(f, "ring", 2, d, log);
    is.circularProbesExtraction(ring, "ring", 4, d, log);
    is.circularProbesExtraction(f, "ring", 4, d, log);
    double[][] v = values(d, "ring");
    // anneau symetrique : h2, |A11| et |A22| nuls ; A00 = aire / (pi R^2), R^2 = 18 au pixel (2, 2)
    for (int i = 0; i < 6; i += 2)
      assertArrayEquals(v[i], v[i + 1], 1e-9);
    assertEquals(2, v[0].length);
    assertEquals(0, v[0][1], 1e-9);
    assertEquals(4, v[2].length);
    // From pixel (2, 2) to the centre (5, 5) the offset is 3 by 3, so R^2 = 18 and A00 = 24 / (18
    // pi), about 0.4244.
    assertEquals(24 / (Math.PI * 18), v[2][0], 1e-6);
    assertEquals(0, v[2][1], 1e-9);
    assertEquals(0, v[2][3], 1e-9);
    // sondes de rayons 4, 8 et 12 : l'anneau, puis le dehors
    assertArrayEquals(new double[] {0.75, 0, 0}, v[4], 1e-9);
    // Log rows follow call order too, so row 5 is the probes run on the file; 11 11 24 matches the
    // ring's size and black pixel count.
    assertEquals("ExtraitIFMParImage 11 11 24", Files.readAllLines(Paths.get(log)).get(0));
    assertEquals("ExtraitSondesCirculairesParFichier 11 11 24", Files.readAllLines(Paths.get(log)).get(5));
  }

  @Test
  public void invariance() throws Exception {
    // une barre et la meme tournee d'un quart de tour : memes 7 moments de Hu, memes modules de Zernike
    PlanarImage h = Images.binary(1, ".....", "####.", "....."), w = Images.binary(1, ".#.", ".#.", ".#.", ".#.", "...");
    String d = path("desc");
    for (PlanarImage img : new PlanarImage[] {h, w}) {
      is.ifmExtraction(img, "bar", 0, d, path("log"));
      is.zernikeExtraction(img, "bar", 3, d, path("log"));
    }
    // Rows alternate IFM then Zernike per image, so rows 0 and 2 hold the Hu moments and rows 1
    // and 3 the Zernike values.
    double[][] v = values(d, "bar");
    assertEquals(7, v[0].length);
    assertTrue(v[0][1] > 0);
    assertArrayEquals(v[0], v[2], 1e-9);
    assertEquals(6, v[1].length);
    assertTrue(v[1][3] > 0);
    assertArrayEquals(v[1], v[3], 1e-9);
  }
}
