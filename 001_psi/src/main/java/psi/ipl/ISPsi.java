/*
 * Declares native feature extraction for three descriptor kinds, IFM, Zernike and
 * SondesCirculaires, each on a file path or a pixel array. Every variant writes its results to
 * resultFile and resultattr instead of returning them, and the library loads when the class
 * initialises.
 */
package psi.ipl;


class ISPsi  {
static {
	System.loadLibrary("ISPsi"); 
	}

	public native void ExtraitIFMParFichier(String nomfile, String file, int variant, String resultFile, String resultattr); 


	public native void ExtraitIFMParImage(int[] tab, int width, int height, String file, int variant, String resultFile, String resultattr, int option); 


	public native void ExtraitZernikeParFichier(String nomfile, String file, int moments, String resultFile, String resultattr); 


	public native void ExtraitZernikeParImage(int[] tab, int width, int height, String file, int moments, String resultFile, String resultattr, int option); 

	


	public native void ExtraitSondesCirculairesParFichier(String nomfile, String file, int radius, String resultFile, String resultattr); 


	public native void ExtraitSondesCirculairesParImage(int[] tab, int width, int height, String file, int radius, String resultFile, String resultattr, int option); 
}
