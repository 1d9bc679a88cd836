/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): a writable image of a given
 * sample and colour model. PSI only gives origin and tile grid 0,0: they are not kept. */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

public class TiledImage extends PlanarImage {

    /** Image width*height du genre du modele d'echantillonnage (pris souvent d'une image d'une autre taille) */
    public TiledImage(int minX, int minY, int width, int height, int tileGridXOffset, int tileGridYOffset,
                      SampleModel sampleModel, ColorModel colorModel) {
        super(new BufferedImage(colorModel,
                Raster.createWritableRaster(sampleModel.createCompatibleSampleModel(width, height), null), false, null));
    }

    /** Copie des echantillons du raster dans l'image (sur leur partie commune) */
    public void setData(Raster raster) {
        image.getRaster().setRect(raster);
    }
}
