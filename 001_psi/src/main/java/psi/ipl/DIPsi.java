/*
 * Native image-distance routines over two files or two pixel arrays, loaded from the DIPsi library
 * on class initialisation.
 */
package psi.ipl;


class DIPsi {
	static {
		System.loadLibrary("DIPsi"); 
		}

	public native double DistanceImageParFichier(String file1, String file2, int strategy); 
	

	public native double DistanceImageParImage(int[] tabImg1, int width1, int height1, int[] tabImg2, int width2, int height2, int strategy, int option1, int option2);

	
}
