/*
 * Shared base for the image classes. Its static fields hold one instance of each native wrapper
 * plus two raster converters; they are created once when IPL initialises and shared by every
 * subclass instance.
 */
package psi.ipl;


class IPL 
{

	
   protected static TILib              ti   = new TILib();
   protected static LibImage           li   = new LibImage();
   protected static DIPsi              di   = new DIPsi();
   
   
   
	
   protected static CCLib  cc   = new CCLib();
   
   protected static ILPsi  il   = new ILPsi();
   protected static ILLib  ill  = new ILLib();
   protected static LGALib lg   = new LGALib();
   protected static LGPsi lg2   = new LGPsi();
   
   protected static TabRaster rast    = new TabRaster();
   protected static TabRasterGrayBinary rast2    = new TabRasterGrayBinary();
   
   
   
   
   
   
   }
