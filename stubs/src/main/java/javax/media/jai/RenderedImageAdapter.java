/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): any RenderedImage seen as a PlanarImage. */
package javax.media.jai;

import java.awt.image.RenderedImage;

public class RenderedImageAdapter extends PlanarImage {

    public RenderedImageAdapter(RenderedImage source) {
        super(buffered(source));
    }
}
