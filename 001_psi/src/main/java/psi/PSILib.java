/*
 * Copies bundled native libraries and configuration files out of the program's resources into
 * files. An InterfaceFile helper does the existence checks, resource lookup, reading and binary
 * writing. Library resources sit under the 1lib/ prefix and configuration resources under 2cnf/.
 */
package psi;

import java.net.URL;

import psi.kml.InterfaceFile;

public class PSILib 
{

	
	/**
	 * Names copied by installNativeLibraries; each one is both the target file name and the last
	 * part of its resource path.
	 */
	private final String[] nativeLibs = new String[] { "CCLib.dll",
														   "cygwin1.dll",
														   "DIPsi.dll",
														   "GraphePsi.dll",
														   "GTL.dll",
														   "ILLib.dll",
														   "ILPsi.dll",
														   "ISPsi.dll",
														   "KppvPsi.dll",
														   "LGALib.dll",
														   "LGPsi.dll",
														   "LibImage.dll",
														   "MSVCP60D.dll",
														   "MSVCRTD.dll",
														   "TILib.dll"
														   };
	
	private final InterfaceFile   intF    = new InterfaceFile();

	
    public PSILib()
    {
	this(false);
    }

    public PSILib(boolean installNativeLibraries)
    {
    	 if (installNativeLibraries)
    		    installNativeLibraries(false);
    	
    }

	public void installNativeLibraries(boolean overwrite) 
	{
		byte[] bytes;
		URL    urlResource;
		
		for (int i = 0; i < nativeLibs.length; i++) 
            {
			// A library file that already exists is skipped unless overwrite is true, in which
			// case every entry is rewritten.
			if (!intF.fileExists(nativeLibs[i]) || overwrite) 
			{
				urlResource = intF.getUrlResource(this, "1lib/" + nativeLibs[i]);
				bytes = intF.urlRead(urlResource);
				intF.binaryFileWrite(nativeLibs[i], bytes);
			}
               }   
	}
	public void installNativeLibrary(String libName) 
	{
		byte[] bytes;       
	    URL urlResource   ;
		// Unlike installNativeLibraries there is no overwrite option, so an existing file is left
		// untouched.
		if (!intF.fileExists(libName)) 
		{
			urlResource = intF.getUrlResource(this, "1lib/" + libName);
			bytes       = intF.urlRead(urlResource);
			intF.binaryFileWrite(libName, bytes);
		}
	}
	public String getConfigFile(String fileName, String directory) 
	{
		byte[] bytes;
		URL urlResource   ;
		
			urlResource = intF.getUrlResource(this, "2cnf/" + fileName);
			bytes       = intF.urlRead(urlResource);
			// Nothing is checked first, so the file is rewritten on each call. directory is
			// prefixed as is and needs its own trailing separator: conf/ with a.xml gives
			// conf/a.xml, but conf gives confa.xml.
			intF.binaryFileWrite(directory+fileName, bytes);

            return directory+fileName;
	}
	
	
}
