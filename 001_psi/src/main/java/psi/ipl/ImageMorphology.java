package psi.ipl;

import javax.media.jai.PlanarImage;

/**
 * <p>Title: ImageMorphology : classe du module IPL qui contient les opérations
 * du module morphologique.</p>
 */
public class ImageMorphology extends IPL {
    /**
     * Each instance has its own ImageObject, used only for getBBC. getBBC reads only the sample
     * and colour models of src, not its pixels.
     */
    private ImageObject io = new ImageObject();

    /**
     * dilatation binaire d’une image
     * @param src PlanarImage
     * @return PlanarImage
     */
    public PlanarImage imageDilating(PlanarImage src) {

        // The next line reads rast.tab1dInt, rast.width and rast.height, so nothing may use the
        // shared rast field between these two calls.
        rast.PlanarImageVersRaster(src);
        // The last argument is the background code from getBBC. getBBC uses the fixed file name
        // colorspace.tif on every call, so calls made at the same time share that one file.
        int[] tmp = li.DilatationParImage(rast.tab1dInt, rast.width, rast.height,io.getBBC(src));
        PlanarImage result = rast.IntArrayVersPlanarImage(tmp);
        return result;
    }

    /**
     * dilatation binaire d’une image fichier
     * @param fsrc String
     * @param fdst String
     */
    public void imageDilating(String fsrc, String fdst) {

        li.DilatationParFichier(fsrc, fdst);
    }

    /**
     * érosion binaire d’une image
     * @param src PlanarImage
     * @return PlanarImage
     */
    public PlanarImage imageEroding(PlanarImage src) {

        rast.PlanarImageVersRaster(src);
        int[] tmp = li.ErosionParImage(rast.tab1dInt, rast.width, rast.height,io.getBBC(src));
        PlanarImage result = rast.IntArrayVersPlanarImage(tmp);
        return result;
    }

    /**
     * érosion binaire d’une image fichier
     * @param fsrc String
     * @param fdst String
     */
    public void imageEroding(String fsrc, String fdst) {

        li.ErosionParFichier(fsrc, fdst);
    }

    /**
     * fermeture binaire d’une image
     * @param src PlanarImage
     * @return PlanarImage
     */
    public PlanarImage imageClosing(PlanarImage src) {

        rast.PlanarImageVersRaster(src);
        int[] tmp = li.FermetureParImage(rast.tab1dInt, rast.width,rast.height,io.getBBC(src));
        PlanarImage result = rast.IntArrayVersPlanarImage(tmp);
        return result;
    }

    /**
     * fermeture binaire d’une image fichier
     * @param fsrc String
     * @param fdst String
     */
    public void imageClosing(String fsrc, String fdst) {

        li.FermetureParFichier(fsrc, fdst);
    }

    /**
     * ouverture binaire d’une image
     * @param src PlanarImage
     * @return PlanarImage
     */
    public PlanarImage imageOpening(PlanarImage src) {

        // A local TabRaster is used here instead of the shared rast field, so opening neither
        // reads nor changes that field.
        TabRaster tmpRast = new TabRaster();
        tmpRast.PlanarImageVersRaster(src);
        int[] tmp = li.OuvertureParImage(tmpRast.tab1dInt, tmpRast.width, tmpRast.height,io.getBBC(src));
        PlanarImage result = tmpRast.IntArrayVersPlanarImage(tmp);
        return result;
    }

    /**
     * ouverture binaire d’une image fichier
     * @param fsrc String
     * @param fdst String
     */
    public void imageOpening(String fsrc, String fdst) {

        li.OuvertureParFichier(fsrc, fdst);
    }

    // OperationsParImage
    /**
     * comparaison de deux images à partir du centre de gravité commun.
     * Les figures PE et CE minimales sont définies par la distance minimale
     * en pixel, distance max/distance min.
     * Comparaison par distances euclidiennes et selon 4 directions symétriques et angulaires
     * (45, 90 et 135 degrés) par rapport au centre de gravité commun
     * @param src PlanarImage
     * @param drc PlanarImage
     * @param width int
     * @return double
     */
    public double morphologyDistance(PlanarImage src, PlanarImage drc, int width) {

        // Two separate TabRaster instances keep both images converted at once, because one native
        // call takes both pixel arrays.
        TabRaster tmpRast1 = new TabRaster();
        TabRaster tmpRast2 = new TabRaster();
        tmpRast1.PlanarImageVersRaster(src);
        tmpRast2.PlanarImageVersRaster(drc);
        // Each image passes its own background code. The final int is passed through unchanged.
        double d = li.EvaluationModeleParImage(tmpRast1.tab1dInt, tmpRast1.width, tmpRast1.height,io.getBBC(src),
                                               tmpRast2.tab1dInt, tmpRast2.width, tmpRast2.height,io.getBBC(drc), width);
        return d;
    }

    /**
     * compare d'une image à une autre fichier.
     * Les figures PE et CE minimales sont définies par la distance minimale
     * en pixel, distance max/distance min.
     * Comparaison par distances euclidiennes et selon 4 directions symétriques et angulaires
     * (45, 90 et 135 degrés) par rapport au centre de gravité commun
     * @param mdPath1 String
     * @param mdPath2 String
     * @param i int
     * @return double
     */
    public double morphologyDistance(String mdPath1, String mdPath2, int i) {

        // The file form computes no background code; it passes only the two paths and the int.
        double d = li.EvaluationModeleParFichier(mdPath1, mdPath2, i);
        return d;
    }

    /**
     * détermine les valeurs maximales et minimales de la distance euclidienne du graphe connexe
     * et retourne la valeur int conventionnelle de l'indice de connexité
     * @param src PlanarImage
     * @return double
     */
    public double erodingEvaluation(PlanarImage src) {

        TabRaster tmpRast = new TabRaster();
        tmpRast.PlanarImageVersRaster(src);
        double d = li.EvaluationConnexiteParImage(tmpRast.tab1dInt, tmpRast.width, tmpRast.height,io.getBBC(src));
        return d;
    }

    /**
     * détermine les valeurs maximales et minimales de la distance euclidienne du graphe connexe
     * et retourne la valeur int conventionnelle de l'indice de connexité
     * @param fpath String
     * @return double
     */
    public double erodingEvaluation(String fpath) {

        double d = li.EvaluationConnexiteParFichier(fpath);
        return d;
    }

    /**
     * Approximation de l’épaisseur squelettique d’une image d’un domaine binaire exprimée
     * en pourcentage par rapport à l’épaisseur de l’image de référence
     * @param src PlanarImage
     * @return double
     */
    public double thicknessEvaluation(PlanarImage src) {

        rast.PlanarImageVersRaster(src);
        double bst = il.AdaptationSquelettisationParImage(rast.tab1dInt, rast.width, rast.height, 1.0,io.getBBC(src));
        // The result is 100 / (100 - bst). For example, bst = 20 gives 1.25. bst = 100 gives
        // Infinity in double arithmetic, and bst above 100 gives a negative value.
        return 100 / (100 - bst);
    }
}
