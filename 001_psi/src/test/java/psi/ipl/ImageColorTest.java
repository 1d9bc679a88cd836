/*
 * Checks ImageColor's colour-to-gray conversion and gray-to-binary thresholding on one-row images
 * built from packed RGB integers. The cases include rejection of an already gray input and both
 * object codes of the binary output.
 */
package psi.ipl;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageColorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageColor ic = new ImageColor();

  private static PlanarImage image(int type, int... rgb) {
    BufferedImage b = new BufferedImage(rgb.length, 1, type);
    // Each 0xRRGGBB value is split into three samples for pixel x; a single-band gray raster keeps
    // only the first element, which is the red byte.
    for (int x = 0; x < rgb.length; x++)
      b.getRaster().setPixel(x, 0, new int[] {rgb[x] >> 16 & 255, rgb[x] >> 8 & 255, rgb[x] & 255});
    return new RenderedImageAdapter(b);
  }

  @Test
  public void colorToGray() {
    // rouge dans la bande 0 : 0.299 * 255
    Raster g = ic.colorToGray(image(BufferedImage.TYPE_INT_RGB, 0xc8c8c8, 0x00ff00, 0, 0xff0000)).getData();
    assertEquals(1, g.getNumBands());
    // Gray 200 stays 200, pure green gives 150 (0.587 * 255 ≈ 149.7) and black stays 0.
    assertArrayEquals(new int[] {200, 150, 0, 76}, g.getSamples(0, 0, 4, 1, 0, (int[])null));
    try {
      // A one-band gray input must raise IllegalArgumentException.
      ic.colorToGray(image(BufferedImage.TYPE_BYTE_GRAY, 0));
      fail();
    } catch (IllegalArgumentException e) {
    }
  }

  @Test
  public void grayToBinary() {
    PlanarImage gray = image(BufferedImage.TYPE_BYTE_GRAY, 0x0a0a0a, 0x646464, 0x969696, 0xfafafa);
    ImageObject io = new ImageObject();
    for (int code = 0; code <= 1; code++) {
      // Levels 10, 100, 150 and 250 with bounds 100 and 150 keep only the middle two as object
      // pixels, so both bounds are inclusive.
      PlanarImage bin = ic.grayToBinary(gray, 100, 150, code);
      assertEquals(code, io.getBBC(bin));
      assertArrayEquals(new String[] {".##."}, Images.rows(bin, code));

      String out = tmp.getRoot() + "/bin" + code + ".tif";
      // The file variant returns the count of object pixels, here 2.
      assertEquals(2, ic.grayToBinary(Images.file(gray, tmp.getRoot() + "/gray.tif"), out, 100, 150, code));
      PlanarImage read = new ImageFile().imageRead(out);
      assertEquals(code, io.getBBC(read));
      assertArrayEquals(new String[] {".##."}, Images.rows(read, code));
    }
  }
}
