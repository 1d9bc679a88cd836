/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): only the band count helper. */
package javax.media.jai;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.SampleModel;

public abstract class OpImage {

    /** Nombre de bandes de couleur, une palette IndexColorModel etant developpee (3 pour une palette RVB) */
    public static int getExpandedNumBands(SampleModel sampleModel, ColorModel colorModel) {
        return colorModel instanceof IndexColorModel ? colorModel.getNumComponents() : sampleModel.getNumBands();
    }
}
