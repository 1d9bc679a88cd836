/*
 * Measures a distance between two images with a DIPsi routine, whose strategy is chosen by method,
 * for example VINET, KERMAD or HAUSDORFF.
 */
package psi.ipl;

import javax.media.jai.PlanarImage;

public class ImageDistance extends IPL
{

	private ImageObject io = new ImageObject();
	public ImageDistance()
	{
	}
	public static final int VINET = 1;
	public static final int KERMAD = 2;
	public static final int HAUSDORFF = 3;


public double imageDistanceCalculation(PlanarImage source1, PlanarImage source2, int method)
{
    double distance =  0;
	// The two images go into two different rasters, so both arrays are held when the single native
	// call reads them, each with its own bbc coding.
	rast.PlanarImageVersRaster(source1);	
	rast2.PlanarImageVersRaster(source2);
	distance =  di.DistanceImageParImage( rast.tab1dInt, rast.width, rast.height, rast2.tab1dInt, rast2.width, rast2.height, method,  io.getBBC(source1), io.getBBC(source2) );
	return distance;
}
public double imageDistanceCalculation(String source1, String source2, int method)
{ 
	return di.DistanceImageParFichier(source1, source2, method);
}

}
