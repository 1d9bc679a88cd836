package psi.ipl;

class LGPsi {

    static {
        // Loaded once when the class is initialized. A missing library makes every native method
        // here unusable.
        System.loadLibrary("LGPsi");
    }

    // Appel aux fonctions natives prototypes

    public native void ExtractionListeParFichier(int width,String fsrc,int class_nb,String fdst);

    /**
     * This takes the pixel array with its width and height; the final int is a mode.
     */
    public native void ExtractionListeParImage(int[] src,int width,int height,int class_nb,String fdst,int mode);
    /**
	 * Polygonisation d'un contour avec respect d'un seuil de déviation maximal distance constante
	 * Algorithme de la polygonisation liée aux méthodes de la reconnaissance de formes
	 */
    public native void ApproximationVecteur(String fsrc,int step,double threshold,double deviation,int degree,String fdst);

    public native void SegmentationInteriorite(String fsrc,int width,double threshold,int label,String fdst);

    public native void Filtrage(String fsrc,int threshold,double growth,int degree,String fdst);

    public native void Lissage(String fsrc,double threshold,int plage,String fdst);

    public native void CorrectionStructurelle(String fsrc,int width,int label,String fdst);

    public native void DetectionNoeud(String fsrc,int label,String fdst);
}
