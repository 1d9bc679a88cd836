/*
 * Declares native nearest-neighbour classification and similarity sorting, loading the KppvPsi
 * library when the class initialises.
 */
package psi.ctl;

class KppvPsi {
	static {
		System.loadLibrary("KppvPsi"); 
		}

	native void ClassifieKppv (String file1, String file2, int dim, 
						int kppv, float weight, int normalisation, String outputfile);	
	
	native void TrieParRessemblance(String file1, String queryFile,	int errors,	
			int type, String resultfile);
}
