package psi.ctl;


class GraphePsi {
	static {
		System.loadLibrary("GraphePsi");
	}

	native void ReconnaissanceStructurelleBase(String file1, String file2,
			String labelFile1, String labelFile2, int resultType);
			
	native void TriGrapheParRessemblance(String baseFile, String subgraphFile,
			int resultType, String labelFile, String outputFile);
			
	native void Factorisation(String file1, String file2, int nbOfStart,
			String labelfile1,	double alpha, String labelfile2);

	
}
