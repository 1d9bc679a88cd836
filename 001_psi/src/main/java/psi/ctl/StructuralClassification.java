/*
 * Public facade over the native graph routines: whole-graph matching, subgraph matching by
 * factorisation, and graph search ordered by similarity. Each routine writes its result to
 * outputFile.
 */
package psi.ctl;

public class StructuralClassification 
{ 
   /**
    * Constructing this facade initialises GraphePsi and so loads its native library.
    */
   private  GraphePsi gph        = new GraphePsi();

   public StructuralClassification(){}
     public void graphMatching(
                      String file1, 
                      String file2, 
                      String labelFile,
                      String outputFile,
                      int   resultType
                      )
        { 
            gph.ReconnaissanceStructurelleBase(file1, file2, labelFile, outputFile, resultType);
        }    
     public void subGraphMatching( String baseFile, 
     		                    String subgraphfile,
                                 int    nbOfStart,  
                                 String labelFile,
                                 double ratio,
                                 String outputFile)
        { 
            // ratio is passed as the native alpha argument; the other arguments keep their order.
            gph.Factorisation(baseFile, subgraphfile, nbOfStart, labelFile, ratio, outputFile);
        } 
        
     
        public void similarGraphSearching(
                             String   file1, 
                             String   subgraphFile,
                             int      errors,  
                             String   labelFile,
                             String       outputFile
                             )
        { 
            // errors fills the third native slot, named resultType there, ahead of labelFile.
            gph.TriGrapheParRessemblance(file1, subgraphFile, errors, labelFile, outputFile);
        }
}
