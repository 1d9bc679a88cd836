/*
 * Declares native line-image routines: skeleton adaptation, skeletonisation by type, and contour
 * detection between two levels. Each comes in a file form that writes to output and an array form
 * that returns its result. The ILPsi library loads when the class initialises.
 */
package psi.ipl;


class ILPsi {

	static {
		System.loadLibrary("ILPsi");
	}

	public native void AdaptationSquelettisationParFichier(String nomfile,
			double level, String output);

	public native double AdaptationSquelettisationParImage(int[] tab,
			int width, int height, double level, int option);

	public native void SquelettisationParFichier(String nomfile, int squelType,
			int levelOfSkel, String output);

	public native int[] SquelettisationParImage(int[] tab, int width,
			int height, int squelType, int option);

	public native void DetectionContourParFichier(String nomfile, int levelMin,
			int levelMax, String output);

	public native int[] DetectionContourParImage(int[] tab, int width,
			int height, int levelMin, int levelMax, int option);
}
