/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): bilinear, for "scale". */
package javax.media.jai;

public class InterpolationBilinear extends Interpolation {
}
