/*
 * Binds the native LibImage operations in pairs: one form reads and writes files by path, the
 * other works on a flat int pixel array with its width and height, plus a background code except
 * for binarisation.
 */
package psi.ipl;

class LibImage {

    static {
        // Runs once when the class is initialized; if the LibImage library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and none of these methods can be used.
        System.loadLibrary("LibImage");
    }

    // Appel aux fonctions natives prototypes

    public native void ErosionParFichier(String fsrc,String fdst);

    /**
     * ImageMorphology passes the result of ImageObject.getBBC as background and turns the returned
     * array back into an image.
     */
    public native int[] ErosionParImage(int[] src,int width,int height,int background);

    public native void DilatationParFichier(String fsrc,String fdst);

    public native int[] DilatationParImage(int[] src,int width,int height,int background);

    public native void FermetureParFichier(String fsrc,String fdst);

    public native int[] FermetureParImage(int[] src,int width,int height,int background);

    public native void OuvertureParFichier(String fsrc,String fdst);

    public native int[] OuvertureParImage(int[] src,int width,int height,int background);

    public native double EvaluationModeleParFichier(String fsrc1,String fsrc2,int id);

    public native double EvaluationModeleParImage(int[] src1,int width1,int height1,int background1,int[] src2,int width2,int height2,int background2,int id);

    public native double EvaluationConnexiteParFichier(String fsrc);

    public native double EvaluationConnexiteParImage(int[] src,int width,int height,int background);

    public native int BinarisationParFichier(String fsrc,String fdst,int threshold,int level,int value);

    public native int[] BinarisationParImage(int[] src,int width,int height,int threshold,int level,int value);
}
