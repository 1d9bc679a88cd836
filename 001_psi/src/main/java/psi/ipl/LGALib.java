/*
 * Declares the operations of the native LGALib library, most working on image files by path and
 * one on an in-memory pixel array.
 */
package psi.ipl;

class LGALib {

    static {
        System.loadLibrary("LGALib");
    }

    // Appel aux fonctions natives prototypes

    public native void FileImageChaining(String fsrc,String fdst);

    /**
     * Unlike its path-based neighbours, takes the pixels as a flat int array described by width
     * and height.
     */
    public native void ImageImageChaining(int[] src,int width,int height,String fdst,int code);

    public native void WDPolygonisation(String fsrc,double threshold,String fdst);

    public native void MDPolygonisation(String fsrc,double threshold,String fdst);

    public native void CMatching(String fsrc,double threshold,String fdst);
}
