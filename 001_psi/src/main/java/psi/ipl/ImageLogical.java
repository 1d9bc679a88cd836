/*
 * Combines two binary images pixel by pixel with JAI: and keeps what both images share, while xor
 * keeps what only one of them has.
 */
package psi.ipl;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class ImageLogical extends IPL
{ 
	private ImageObject io =  new ImageObject();
	public ImageLogical()
	{}
  
	public PlanarImage commonImageExtraction(PlanarImage source1,PlanarImage source2)
	{
    	PlanarImage image1;
    	PlanarImage image2;

    	// both images are brought to the same binary coding before combining
    	if (io.getBBC(source1) != 1)
			image1 = io.binaryImageCodageInversion(source1, 1);
		else
			image1 = source1;

		if (io.getBBC(source2) != 1)
			image2 = io.binaryImageCodageInversion(source2, 1);
		else
			image2 = source2;

		// JAI and works bitwise on each pixel, so after the recoding above only pixels set in both
		// inputs stay set.
		return JAI.create("and", image1, image2);
	}

	
	public PlanarImage noCommonImageExtraction(PlanarImage source1,PlanarImage source2)
	{
		PlanarImage image1;
		PlanarImage image2;
    	
		if (io.getBBC(source1) != 1)
			image1 = io.binaryImageCodageInversion(source1, 1);
		else
			image1 = source1;

		if (io.getBBC(source2) != 1)
			image2 = io.binaryImageCodageInversion(source2, 1);
		else
			image2 = source2;
       
		// xor of two identical images gives a result with every pixel zero.
		return JAI.create("xor", image1, image2);

	}
	
}
