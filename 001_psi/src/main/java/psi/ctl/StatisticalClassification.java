/*
 * Public facade that forwards statistical classification requests unchanged to the package-private
 * native wrapper. Results go to the named output files rather than coming back as return values.
 */
package psi.ctl;

public class StatisticalClassification 
{
    /**
     * Created together with the facade, so constructing one initialises KppvPsi and loads its
     * native library.
     */
    private  KppvPsi kppv      = new KppvPsi();


    
     public StatisticalClassification() {}

        public void knn(
                String   file1, 
                String   file2,
                int      dim,  
                int      k,
                float    weight,
                int    normalization,
                String   outputFile      
            )
        {  
            kppv.ClassifieKppv(file1, file2, dim, k, 
            		weight,
              normalization, outputFile);
        }
   
    
        public void similarPatternSearching
                    (
                    String   file1, 
                    String   yVector,
                    int      cost,  
                    int      similarityCrit,
                    String   output  
                    )
        { 
            // cost fills the native errors argument and similarityCrit its type argument.
            kppv.TrieParRessemblance(file1, yVector, cost, similarityCrit, output);
        }
}
