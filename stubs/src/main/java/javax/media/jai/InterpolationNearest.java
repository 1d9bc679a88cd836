/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): nearest neighbour, for "scale". */
package javax.media.jai;

public class InterpolationNearest extends Interpolation {
}
