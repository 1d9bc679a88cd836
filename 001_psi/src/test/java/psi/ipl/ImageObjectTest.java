/*
 * Checks ImageObject on small row drawings. The cases cover image creation, size and type queries,
 * cropping and scaling, border setting, code inversion and the mosaic merges.
 */
package psi.ipl;

import static org.junit.Assert.*;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageObjectTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageObject io = new ImageObject();

  @Test
  public void creationAndFacts() {
    // Every pixel holds 100, and the gray image reports type 8 where the binary images report type
    // 1.
    PlanarImage gray = io.grayImageCreation(3, 2, 100);
    assertEquals(100, gray.getData().getSample(2, 1, 0));
    assertEquals(8, io.getImageType(gray));
    for (int bit = 0; bit <= 1; bit++) {
      PlanarImage bin = io.binaryImageCreation(5, 2, bit, 1 - bit);
      assertEquals(bit, io.getBBC(bin));
      assertEquals(1, io.getImageType(bin));
      assertEquals(5, io.getWidth(bin));
      assertEquals(2, io.getHeight(bin));
      assertEquals(10, io.getRasterSize(bin));
      // For a 5 x 2 binary image both sizes are 10. The 3 x 2 gray image reports 48, that is 8 for
      // each of its 6 pixels.
      assertEquals(10, io.getImageSize(bin));
      assertArrayEquals(new String[] {".....", "....."}, Images.rows(bin, bit));
    }
    assertEquals(48, io.getImageSize(gray));
  }

  @Test
  public void geometry() {
    PlanarImage img = Images.binary(1, "#....", ".#...", ".#...", ".....", ".....");
    // The crop 0, 2, 0, 2 yields the diagonal "#." ".#", which scaling by 2.0 turns into 2 x 2
    // blocks.
    assertArrayEquals(new String[] {"##..", "##..", "..##", "..##"},
        Images.rows(io.imageScale(io.imageCrop(img, 0, 2, 0, 2), 2.0, 1), 1));
    // Crop ends are exclusive: 1, 3, 1, 5 takes columns 1-2 and rows 1-4.
    assertArrayEquals(new String[] {"#.", "#.", "..", ".."}, Images.rows(io.imageCrop(img, 1, 3, 1, 5), 1));

    String[] framed = {"#####", "#####", "##.##", "#####", "#####"};
    // Every pixel within two of the edge becomes object, leaving only the centre (2,2) from the
    // source.
    assertArrayEquals(framed, Images.rows(io.imageBorderInit(img, 1), 1));
    String src = Images.file(img, tmp.getRoot() + "/src.tif"), dst = tmp.getRoot() + "/dst.tif";
    io.imageBorderInit(src, 1, dst);
    assertArrayEquals(framed, Images.rows(new ImageFile().imageRead(dst), 1));

    // Converting to code 1 changes the reported code but keeps the same drawing.
    PlanarImage inv = io.binaryImageCodageInversion(Images.binary(0, "#.", ".."), 1);
    assertEquals(1, io.getBBC(inv));
    assertArrayEquals(new String[] {"#.", ".."}, Images.rows(inv, 1));
  }

  @Test
  public void mosaics() {
    PlanarImage a = Images.binary(1, "#..", "...", "..#"), b = Images.binary(1, ".#.", ".#.", ".#.");
    PlanarImage[] ab = {a, b};
    // imgTabMergeC stacks the images top to bottom, while imgTabMergeL places them side by side.
    assertArrayEquals(new String[] {"#..", "...", "..#", ".#.", ".#.", ".#."}, Images.rows(io.imgTabMergeC(ab, 1), 1));
    assertArrayEquals(new String[] {"#...#.", "....#.", "..#.#."}, Images.rows(io.imgTabMergeL(ab, 1), 1));
    // Three images are laid out two per row, and the missing cell stays blank.
    PlanarImage s = io.imgTabMergeS(new PlanarImage[] {a, b, b}, 1);
    assertArrayEquals(new String[] {"#...#.", "....#.", "..#.#.", ".#....", ".#....", ".#...."}, Images.rows(s, 1));
    // entre les images et sous chaque ligne, un espace du tiers de la premiere image
    PlanarImage ss = io.imgTabMergeSS(new PlanarImage[] {a, b, b}, 1);
    // The first image is 3 wide, so each gap is 1 pixel and the width is 3 + 1 + 3 + 1 = 8.
    assertArrayEquals(new String[] {"#....#..", ".....#..", "..#..#..", "........",
        ".#......", ".#......", ".#......", "........"}, Images.rows(ss, 1));
    // tableau vide : une image vide, espaces de 100
    assertEquals(200, io.imgTabMergeSS(new PlanarImage[0], 1).getHeight());
  }
}
