/*
 * Native ZS skeletonisation of a file or a pixel array, loaded from ILLib.
 */
package psi.ipl;


 class ILLib {

	static {
		System.loadLibrary("ILLib"); 
	}	

		 public native void FileZSSkeletonization(String image, String result);

		 public native int[] ImageZSSkeletonization(int[] image,  int width, int height, int option);
}
