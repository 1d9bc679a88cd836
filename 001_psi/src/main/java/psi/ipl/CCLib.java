/*
 * Declares the native connected-component routines, loaded from the CCLib library when the class
 * initialises. Most operations come in two forms. A File form reads an image from a path. An Image
 * form takes a pixel array with its width and height, plus a trailing bbc value that callers in
 * this package take from ImageObject.getBBC. Results either go to an output file or, for the Image
 * loops extraction and the three Image filtering variants, come back as a new int array.
 */
package psi.ipl;


class CCLib 
{
	static {
		System.loadLibrary("CCLib"); 
		}

	  public native void FileImageLabeling(String nomfile, String output); 
	  public native void FileImageSegmentation(String nomfile, String output);
	  public native void FileBorderInitialisation(String nomfile, String output);
	  public native void FileLoopsExtraction(String nomfile, String output);
	  /**
	   * In the File filtering variants the limit string comes last, after the filter type, output
	   * path and value.
	   */
	  public native void FileComponentsFiltering(String nomfile, int typeFilter, String output, int value, String pixelLimit) ;
	  public native void FileLoopsFiltering(String nomfile, int typeFilter, String output, int value, String pixelLimit);
	  public native void FileImageFiltering(String nomfile, int typeFilter, String output, int value, String pixelLimit);
	  /**
	   * Returns a yes-or-no answer instead of writing a file; form is passed through from the
	   * caller.
	   */
	  public native boolean  FileIsSparsed(String nomfile, int form);
	  /**
	   * Returns a ratio that ImageBlobColoring hands to ImageObject.imageScale, rather than
	   * producing an image itself.
	   */
	  public native double FileImageReduction(String nomfile, int typeReduction);
	  public native void FileImageContouring(String nomfile, String output);
	  public native void FileBasicFeatures(String nomfile, String output);
	  public native void FileIncludeGraph(String nomfile, boolean typeLinkage, String output);
	  public native void FileNeighboringGraph(String nomfile, int neighboring, int radius, boolean typeLinkage, String output);
	  public native void FileConstraintGraph(String nomfile, int neighboring, int radius, boolean typeLinkage, String output);
	  public native void FileHybridGraph(String nomfile, int neighboring, int radius, int levelOfSimilarity, boolean typeLinkage, String output);
	  public native void AddConstraintGraph(String nomfile, int neighboring, int radius, boolean typeLinkage, String output);
	  public native void AddLabel(String nomfile, String file1, String file2, String output);
	  public native void ImageImageLabeling(  int[] input,  int width, int height,String output, int bbc);
	  public native void ImageImageSegmentation(  int[] input,  int width, int height, String output, int bbc);
	  public native int[] ImageLoopsExtraction(  int[] input,  int width, int height,int bbc);
	  /**
	   * In the Image filtering variants, the String slot called output receives the caller's limit
	   * string, and the filtered pixels come back as the return value.
	   */
	  public native int[] ImageComponentsFiltering( int[] input, int width, int height, int typeFilter, String output, int value, int bbc) ;
	  public native int[] ImageLoopsFiltering( int[] input, int width, int height, int typeFilter, String output, int value, int bbc) ;
	  public native int[] ImageImageFiltering( int[] input, int width, int height, int typeFilter, String output, int value, int bbc);
	  public native boolean  ImageIsSparsed( int[] input, int width, int height, int form, int bbc);
	  public native double ImageImageReduction(int[] input, int width, int height,int typeReduction, int bbc);
	  public native void ImageImageContouring( int[] input, int width, int height,String output, int bbc);
	  public native void ImageBasicFeatures( int[] input, int width, int height, String output, int bbc);
	  
	  public native void  ImageIncludeGraph( int[] input, int width, int height, boolean typeLinkage, String output, int bbc);
	  public native void  ImageNeighboringGraph( int[] input, int width, int height, int neighboring, int radius, boolean typeLinkage, String output, int bbc);
	  public native void  ImageConstraintGraph( int[] input, int width, int height, int Neighboring, int radius, boolean typeLinkage, String output, int bbc);
	  public native void  ImageHybridGraph(  int[] input, int width, int height, int neighboring, int radius, int levelOfSimilarity, boolean typeLinkage, String output, int bbc);


}
