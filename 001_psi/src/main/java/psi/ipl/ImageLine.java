/*
 * Line-oriented processing: skeleton adaptation, three skeletonisation methods, contour extraction
 * and contour detection. Each PlanarImage form converts through the shared rast buffer and passes
 * ImageObject.getBBC as the coding option. Each String form forwards its paths to the native file
 * routine.
 */
package psi.ipl;

import javax.media.jai.PlanarImage;

public class ImageLine extends IPL 
{
	

	private ImageObject io = new ImageObject();
	public ImageLine()
	{}

public PlanarImage skeletonisationAdaptation(PlanarImage source, double coeff)
{
	rast.PlanarImageVersRaster(source);
	// The native call returns a percentage that sets the scale. With pourcent 20 the image is
	// scaled by 1 - 20/100 = 0.8, and 0 keeps its size.
	double pourcent = il.AdaptationSquelettisationParImage(rast.tab1dInt, rast.width, rast.height,  coeff , io.getBBC(source));
	return io.imageScale( source,  (1 - (pourcent/100)),  1);
}
public void skeletonisationAdaptation(String source, double coeff, String resultattr)
{il.AdaptationSquelettisationParFichier(source, coeff, resultattr);}

// skeleton type 1: Taconnet
public PlanarImage skelTaconnet(PlanarImage source)
{  
			rast.PlanarImageVersRaster(source);
			int[] tabRes = il.SquelettisationParImage(rast.tab1dInt, rast.width, rast.height, 1 ,io.getBBC(source));
			return rast.IntArrayVersPlanarImage(tabRes);
		
 }
/**
 * balance is forwarded as the native level of skeletonisation, with the type fixed at 1.
 */
public   void skelTaconnet(String source, int balance, String outputFile )
{il.SquelettisationParFichier(source, 1, balance, outputFile);}
// skeleton type 2: Dibaja
public PlanarImage skelDibaja(PlanarImage source)
{
rast.PlanarImageVersRaster(source);
int[] tabRes = il.SquelettisationParImage(rast.tab1dInt, rast.width, rast.height, 2 ,io.getBBC(source));
return rast.IntArrayVersPlanarImage(tabRes);


	
	}
public   void skelDibaja(String source, int balance, String outputFile)
{il.SquelettisationParFichier(source, 2, balance, outputFile);}
public PlanarImage skelZS(PlanarImage source)
{
	rast.PlanarImageVersRaster(source);
	// Uses ILLib rather than ILPsi, with the bbc value in its option argument.
	int[] tabRes = ill.ImageZSSkeletonization(rast.tab1dInt, rast.width, rast.height, io.getBBC(source));
	return rast.IntArrayVersPlanarImage(tabRes);
}
public   void skelZS(String source,String resultattr)
{ill.FileZSSkeletonization(source, resultattr);}
	
     
	public PlanarImage contourExtraction(PlanarImage source, int min, int max)
		{

			rast.PlanarImageVersRaster(source);
			// min and max become the native levelMin and levelMax.
			int[] tabRes = il.DetectionContourParImage(rast.tab1dInt, rast.width, rast.height,min, max , io.getBBC(source));
			return rast.IntArrayVersPlanarImage(tabRes);
	}
	public   void contourExtraction(String source, int min, int max, String outputFile)
{il.DetectionContourParFichier(source, min, max, outputFile);}
	

public void contourDetection(PlanarImage source, String resultattr)
{
    rast.PlanarImageVersRaster(source);
	// Writes its result to the resultattr file through CCLib and returns nothing.
	cc.ImageImageContouring( rast.tab1dInt,rast.width, rast.height, resultattr, io.getBBC(source));
}
public void contourDetection(String source, String resultattr)
{cc.FileImageContouring(source, resultattr);}
	
}
