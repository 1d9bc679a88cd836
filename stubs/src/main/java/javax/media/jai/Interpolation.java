/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): the interpolation kind given to "scale". */
package javax.media.jai;

/**
 * Empty, unlike JAI's, which has getInstance and the interpolate methods.
 */
public abstract class Interpolation {
}
