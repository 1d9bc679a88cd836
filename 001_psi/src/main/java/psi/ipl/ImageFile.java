/*
 * Reads and writes images through JAI fileload and filestore, and encodes an image to a TIFF or
 * BMP file with the JAI codec encoders.
 */
package psi.ipl;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class ImageFile extends IPL 
{
	public ImageFile()
	{}


public PlanarImage imageRead(String source)
{return JAI.create("fileload", source); }

public  void imageWrite(PlanarImage source, String outputFile)
{JAI.create("filestore", source, outputFile);  }

/**
 * Copies by decoding and storing again through JAI, so the output is re-encoded, not a
 * byte-for-byte copy.
 */
public void imageFileCopy(String source, String outputFile)
{
    	
	PlanarImage img = JAI.create("fileload", source);
	 
    	JAI.create("filestore", img, outputFile);  
}

public void tifFormatConverting(PlanarImage source,String outputFile)
{
    FileOutputStream usTif = null;

    // If the file cannot be opened, for example because its directory is missing, a message is
    // printed and the exception is rethrown as UncheckedIOException, so callers need not declare
    // IOException.
    try {
       usTif = new FileOutputStream(outputFile);
       } catch(IOException ioe) {
          System.out.println("IOException.");
          throw new UncheckedIOException(ioe);
       }

        // Null parameters leave the encoder on its default settings.
        ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", usTif, null);
     
    try { 
         encoder.encode(source);
         usTif.close();
         } catch (IOException ioe) 
         {
           System.out.println("IOException");
           throw new UncheckedIOException(ioe);
         }
 

}

public void bmpFormatConverting(PlanarImage source,String outputFile)
{
    FileOutputStream usBmp = null;

    try {
       usBmp = new FileOutputStream(outputFile);
       } catch(IOException ioe) {
          System.out.println("IOException");
          throw new UncheckedIOException(ioe);
       }

        // Same steps as tifFormatConverting, with the BMP encoder.
        ImageEncoder encoder = ImageCodec.createImageEncoder("BMP", usBmp, null);
     
    try { 
         encoder.encode(source);
         usBmp.close();
         } catch (IOException ioe) 
         {
           System.out.println("IOException");
           throw new UncheckedIOException(ioe);
         }   	
}

}
