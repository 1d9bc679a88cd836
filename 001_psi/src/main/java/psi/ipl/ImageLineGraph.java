/*
 * Chains line images through lg, either from a PlanarImage converted via rast with its getBBC
 * coding or from a file path. Also offers polygonisation and matching steps that work on files
 * only.
 */
package psi.ipl;

import javax.media.jai.PlanarImage;

public class ImageLineGraph extends IPL
{
	private ImageObject io =  new ImageObject();
	public ImageLineGraph()
	{}

	
	public void imageChaining(PlanarImage source, String outputFile)
	{
		rast.PlanarImageVersRaster(source);
		lg.ImageImageChaining(rast.tab1dInt, rast.width, rast.height, outputFile, io.getBBC(source));
	}
	public void imageChaining(String source, String nomres)
	{ lg.FileImageChaining( source, nomres); }
	
	
/**
 * Forwards source, value and output to lg unchanged.
 */
public void wdPolygonisation(String source,  double value, String output )
{lg.WDPolygonisation( source, value, output);}


    public void mdPolygonisation( String input, double distance, String output)
    {lg.MDPolygonisation( input, distance, output); }

  	public void cMatching( String input, double distance, String output)
  	{lg.CMatching( input, distance, output);}
    
}
