package psi.ctl;

public class StructuralClassification 
{ 
   private  GraphePsi gph        = new GraphePsi();

   public StructuralClassification(){}
     public void graphMatching(
                      String file1, 
                      String file2, 
                      String labelFile1,
                      String labelFile2,
                      int   reSult
                      )
        { 
            gph.ReconnaissanceStructurelleBase(file1, file2, labelFile1, labelFile2, reSult);
        }    
     public void subGraphMatching( String baseFile, 
     		                    String subgraphfile,
                                 int    subType,  
                                 String labelFile,
                                 double ratio,
                                 String outputFile)
        { 
            gph.Factorisation(baseFile, subgraphfile, subType, labelFile, ratio, outputFile);
        } 
        
     
        public void similarGraphSearching(
                             String   file1, 
                             String   labelFile,
                             int      errors,  
                             String   resulType,
                             String       outputFile
                             )
        { 
            gph.TriGrapheParRessemblance(file1, labelFile, errors, resulType, outputFile);
        }
}
