/*
 * Exposes the connected-component routines for images. Each PlanarImage form converts the image
 * into the shared rast buffer and passes its pixels, its size and its ImageObject.getBBC coding to
 * CCLib. Each String form hands the path straight to the matching native File routine. Array
 * results are turned back into images through rast. Labelling and segmentation only write output
 * files, in both forms.
 */
package psi.ipl;

import javax.media.jai.PlanarImage;

public class ImageBlobColoring extends IPL 
{

	/**
	 * Supplies the bbc coding value for every native call and the rescaling used by
	 * imageReduction.
	 */
	private ImageObject io = new ImageObject();
	private ImageFile file = new ImageFile(); 
	
	public void imageLabeling(PlanarImage source, String outputFile)
	{
		// The native call reads rast's array and size, so the conversion has to come first. rast
		// is a static field shared by every IPL subclass.
		rast.PlanarImageVersRaster(source);
		cc.ImageImageLabeling(rast.tab1dInt, rast.width, rast.height, outputFile, io.getBBC(source));
	}
	public void imageLabeling(String source, String outputFile)
	{cc.FileImageLabeling(source, outputFile);}
	
	public PlanarImage imageReduction(PlanarImage source, int minRatio)
	{
		rast.PlanarImageVersRaster(source);
		// minRatio fills the native typeReduction argument. The returned ratio drives imageScale,
		// so the result is source rescaled, not a native output image.
		double ratio = cc.ImageImageReduction(rast.tab1dInt, rast.width, rast.height, minRatio, io.getBBC(source));
		return io.imageScale( source,  ratio,  2);
	}
	public double imageReduction(String source, int minRatio, String outputFile)
	{
		// The native routine only measures the ratio. The image is then loaded with JAI, rescaled
		// by that same ratio and written to outputFile, and the ratio is returned to the caller.
		double ratio = cc.FileImageReduction(source, minRatio);
		PlanarImage img = file.imageRead(source);
		PlanarImage result = io.imageScale( img,  ratio,  2);
		file.imageWrite(result, outputFile);
		return ratio;
	}
	
	public PlanarImage componentsFiltering(PlanarImage source, int typeFilter, String limits, int value)
	{		
		rast.PlanarImageVersRaster(source);
		// limits goes into the native String slot named output; the returned array holds the
		// filtered pixels.
		int[] tabFiltered = cc.ImageComponentsFiltering(rast.tab1dInt, rast.width, rast.height,typeFilter, limits, value, 	io.getBBC(source));
		return rast.IntArrayVersPlanarImage(tabFiltered);
	}
	public void componentsFiltering(String source, int typeFilter, String outputFile, int value, String limit )
	{cc.FileComponentsFiltering(source, typeFilter, outputFile, value, limit );}
		
	public boolean isSparsed(PlanarImage source, int form)
	{
		rast.PlanarImageVersRaster(source);
		return cc.ImageIsSparsed( rast.tab1dInt,rast.width, rast.height, form, io.getBBC(source));
	}
	public boolean isSparsed(String source,  int form)
	{return cc.FileIsSparsed(source, form);}
		

		public void imageSegmentation(PlanarImage source, String outputFile)
		{
			rast.PlanarImageVersRaster(source);
			cc.ImageImageSegmentation( rast.tab1dInt,rast.width, rast.height, outputFile, io.getBBC(source));
		} 
				
		public void imageSegmentation(String source,String outputFile)
		{cc.FileImageSegmentation(source, outputFile);}
			
		
		public PlanarImage  loopsExtraction(PlanarImage source)
		{

			rast.PlanarImageVersRaster(source);
			int[] tabExtract = cc.ImageLoopsExtraction(rast.tab1dInt, rast.width, rast.height,  io.getBBC(source));
			return rast.IntArrayVersPlanarImage(tabExtract);
		}
		public void loopsExtraction(String source, String outputFile)
		{cc.FileLoopsExtraction(source, outputFile);}
			
	public PlanarImage loopsFiltering(PlanarImage source, int typeFilter, String limit, int value) 
	{

		rast.PlanarImageVersRaster(source);
		int[] tabFilt = cc.ImageLoopsFiltering(rast.tab1dInt, rast.width, rast.height, typeFilter, limit, value, 	io.getBBC(source));
		return rast.IntArrayVersPlanarImage(tabFilt);
		
	}
	
	public void loopsFiltering(String source, int typeFilter, String outputFile, int value, String limit) 
	{cc.FileLoopsFiltering(source, typeFilter, outputFile, value, limit);}
			
		public PlanarImage imageFiltering(PlanarImage source, int typeFilter, String limit, int value) 
		{
			rast.PlanarImageVersRaster(source);
			int[] tabFilt = cc.ImageImageFiltering(rast.tab1dInt, rast.width, rast.height, typeFilter, limit, value, io.getBBC(source));
			return rast.IntArrayVersPlanarImage(tabFilt);
		}
		public void imageFiltering(String source, int typeFilter, String outputFile, int value, String limit) 
		{cc.FileImageFiltering(source, typeFilter, outputFile, value, limit);}
			
			
		
	
}
