/* Plain stand-in for JAI's codec, written from PSI's callers (psi.ipl): writes an image to a stream. */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Has only encode, unlike JAI's, which also has getParam, setParam and getOutputStream.
 */
public interface ImageEncoder {

    void encode(RenderedImage image) throws IOException;
}
