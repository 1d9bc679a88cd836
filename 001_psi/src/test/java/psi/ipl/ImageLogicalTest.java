/*
 * Checks the pixel-wise intersection and symmetric difference of two binary images stored with
 * different codes. Intersection must give the same rows when the operands are swapped.
 */
package psi.ipl;

import static org.junit.Assert.*;

import javax.media.jai.PlanarImage;

import org.junit.Test;

public class ImageLogicalTest {

  @Test
  public void commonAndNoCommon() {
    ImageLogical il = new ImageLogical();
    // la seconde image, de codage 0, est ramenee au codage 1 de la premiere
    PlanarImage a = Images.binary(1, "##..", "##.."), b = Images.binary(0, ".##.", "....");
    // Only (1,0) is black in both images; the difference keeps a's other three pixels plus (2,0)
    // from b.
    assertArrayEquals(new String[] {".#..", "...."}, Images.rows(il.commonImageExtraction(a, b), 1));
    assertArrayEquals(new String[] {"#.#.", "##.."}, Images.rows(il.noCommonImageExtraction(a, b), 1));
    assertArrayEquals(new String[] {".#..", "...."}, Images.rows(il.commonImageExtraction(b, a), 1));
  }
}
