package psi.ipl;

import java.awt.image.WritableRaster;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;
import javax.media.jai.TiledImage;

/** Images binaires de test, dessinees ligne par ligne : '#' noir, tout autre caractere blanc */
class Images {

  /** Image binaire de PSI de codage bit (noir = bit) */
  static PlanarImage binary(int bit, String... rows) {
    // The blank image fixes the size and encoding. Pixels are then set on a copy of its data,
    // since copyData does not write back.
    PlanarImage img = new ImageObject().binaryImageCreation(rows[0].length(), rows.length, bit, 1 - bit);
    WritableRaster r = img.copyData();
    for (int y = 0; y < rows.length; y++)
      for (int x = 0; x < rows[y].length(); x++)
        r.setSample(x, y, 0, rows[y].charAt(x) == '#' ? bit : 1 - bit);
    // A new tile with the same sample and color models receives the drawn pixels, and it is
    // wrapped so the caller gets a PlanarImage.
    TiledImage t = new TiledImage(0, 0, img.getWidth(), img.getHeight(), 0, 0, img.getSampleModel(), img.getColorModel());
    t.setData(r);
    return new RenderedImageAdapter(t);
  }

  /** Lignes d'une image binaire de codage bit */
  static String[] rows(PlanarImage img, int bit) {
    WritableRaster r = img.copyData();
    String[] rows = new String[img.getHeight()];
    for (int y = 0; y < rows.length; y++) {
      StringBuilder s = new StringBuilder();
      for (int x = 0; x < img.getWidth(); x++)
        s.append(r.getSample(x, y, 0) == bit ? '#' : '.');
      rows[y] = s.toString();
    }
    return rows;
  }

  /** Ecriture TIFF de l'image, retourne le nom du fichier */
  static String file(PlanarImage img, String name) {
    new ImageFile().imageWrite(img, name);
    return name;
  }
}
