/*
 * Round-trips a small binary drawing through ImageFile: writing and reading, copying a file, and
 * converting to TIFF and BMP, with the conversions checked through ImageIO. Object pixels coded 1
 * must come back black and background white. Converting into a missing folder must raise
 * UncheckedIOException.
 */
package psi.ipl;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageFile iF = new ImageFile();

  @Test
  public void readWriteCopyAndConvert() throws Exception {
    String[] drawing = {"#..#", ".##.", "...."};
    PlanarImage img = Images.binary(1, drawing);
    String a = tmp.getRoot() + "/a.tif", b = tmp.getRoot() + "/b.tif";
    iF.imageWrite(img, a);
    assertArrayEquals(drawing, Images.rows(iF.imageRead(a), 1));
    iF.imageFileCopy(a, b);
    assertArrayEquals(drawing, Images.rows(iF.imageRead(b), 1));

    iF.tifFormatConverting(img, tmp.getRoot() + "/c.tif");
    iF.bmpFormatConverting(img, tmp.getRoot() + "/c.bmp");
    for (String f : new String[] {"c.tif", "c.bmp"}) {
      BufferedImage r = ImageIO.read(new File(tmp.getRoot(), f));
      assertEquals(4, r.getWidth());
      assertEquals(3, r.getHeight());
      // 0xff000000 is opaque black, expected at the '#' pixels (0,0) and (2,1); 0xffffffff is
      // opaque white at (1,0).
      assertEquals(0xff000000, r.getRGB(0, 0));
      assertEquals(0xffffffff, r.getRGB(1, 0));
      assertEquals(0xff000000, r.getRGB(2, 1));
    }
    // dossier absent : l'erreur revient a l'appelant
    for (String f : new String[] {"d.tif", "d.bmp"})
      try {
        // Both formats must report the failure as UncheckedIOException; reaching fail means the
        // write raised nothing.
        if (f.endsWith("tif"))
          iF.tifFormatConverting(img, tmp.getRoot() + "/absent/" + f);
        else
          iF.bmpFormatConverting(img, tmp.getRoot() + "/absent/" + f);
        fail();
      } catch (UncheckedIOException e) {
      }
  }
}
