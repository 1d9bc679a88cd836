/* Plain stand-in for JAI's codec, written from PSI's callers (psi.ipl): encoders over javax.imageio. */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public abstract class ImageCodec {

    /** Codeur au format name ("TIFF", "BMP"...) ; les parametres ne sont pas lus */
    public static ImageEncoder createImageEncoder(String name, OutputStream dst, ImageEncodeParam param) {
        return image -> {
            if (!ImageIO.write(image, name, dst)) {
                throw new IOException("no " + name + " writer for this image");
            }
        };
    }
}
