/* Plain stand-in for JAI's codec, written from PSI's callers (psi.ipl): the type only. */
package com.sun.media.jai.codec;

public interface ImageEncodeParam {
}
