/*
 * Converts three-band colour images to single-band gray with JAI. Converts gray images to binary
 * through li's binarisation routines, using the rast2 converter.
 */
package psi.ipl;

import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.OpImage;
import javax.media.jai.PlanarImage;

public class ImageColor extends IPL 
{
	public static final int OTSU 		= 1;
	public static final int HAND_OPERATED	= 2;
		
	public ImageColor()
	{}

	public PlanarImage colorToGray( final PlanarImage source) 
	{
		// One row of the standard luma weights plus a trailing constant term, which is how JAI
		// bandcombine reads a row. A pixel of 200, 100, 50 becomes 0.299*200 + 0.587*100 +
		// 0.114*50 = 124.2.
		double[][] matrix = {{	0.299,
								0.587,
								0.114,
								0 }};
		
		
		int sourceNumBands = OpImage.getExpandedNumBands(source.getSampleModel(), source.getColorModel());
		// Anything other than three bands, such as a gray or a four-band image, is rejected before
		// any processing.
		if ( sourceNumBands != 3 )
			throw new IllegalArgumentException("Image # bands <> 3");

		   
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(source);
	        pb.add(null);
	        // Extrema with no ROI and a sampling period of 1 in both directions scans every pixel
	        // to find each band's maximum.
	        pb.add(1);
	        pb.add(1);
		double value[];
		
	        PlanarImage maxExtrema = JAI.create("extrema",pb);
	        
		value = (double[])maxExtrema.getProperty("maximum");
		// bands whose maximum is zero do not contribute to the gray level
		if ( value[0] == 0  )
			matrix[0][0] = 0;
		if ( value[1] == 0 )
		            matrix[0][1] = 0;
		if ( value[2] == 0  )
		            matrix[0][2] = 0;
		
		ParameterBlock pbCombine = new ParameterBlock();
		pbCombine.addSource(source);
        	        pbCombine.add(matrix);
		return JAI.create("bandcombine",pbCombine,null);
	}
	
	public PlanarImage grayToBinary(PlanarImage source, int min, int max, int codageOut)
	{
		// rast2, not rast, converts here, and the same codageOut is given both to the native call
		// and to the conversion back.
		rast2.PlanarImageVersRaster(source);
		int[] tabResul = li.BinarisationParImage(	rast2.tab1dInt, 
													rast2.width, 
													rast2.height,  
													min, 
													max,                           
                                                          							codageOut );
		return rast2.IntArrayVersPlanarImage(tabResul, codageOut);
	}
	public int grayToBinary(String source, String result, int min, int max, int codageOut)
	{return li.BinarisationParFichier(source, result, min, max, codageOut);}
	
	
}
