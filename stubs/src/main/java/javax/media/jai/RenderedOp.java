/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): the result of JAI.create. */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

    /**
     * Holds a finished image, unlike JAI, which renders a RenderedOp only when asked.
     */
    RenderedOp(BufferedImage image) {
        super(image);
    }
}
