/*
 * Declares the native graph-matching entry points; initialising the class runs System.loadLibrary
 * for GraphePsi, so that library must be loadable before first use.
 */
package psi.ctl;


class GraphePsi {
	static {
		System.loadLibrary("GraphePsi");
	}

	native void ReconnaissanceStructurelleBase(String file1, String file2,
			String labelFile, String outputFile, int resultType);
			
	native void TriGrapheParRessemblance(String baseFile, String subgraphFile,
			int resultType, String labelFile, String outputFile);
			
	native void Factorisation(String file1, String file2, int nbOfStart,
			String labelFile,	double alpha, String outputFile);

	
}
