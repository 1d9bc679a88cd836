package psi.ipl;

import javax.media.jai.PlanarImage;

/**
 * <p>Title: ImageStatistical : classe du module IPL qui contient les opérations
 * du module statistique.</p>
 *
 */
public class ImageStatistical extends IPL {

  /**
   * psi is this instance's own ISPsi; io is used only for getBBC.
   */
  private ISPsi psi=new ISPsi();
  private ImageObject io=new ImageObject();

  /**
   * extraction de descripteurs par calcul des moments invariants de l'image source.
   * Sauvegarde des coefficients des moments sur dix ordre et trois longueurs d'onde
   * ((xm * xk) * (ym * yk) * f(x,y) par moments géométriques
   * (((xm * xk) * (ym * yk)) / (m000*Kgeo)^t * f(x,y) par moments centraux
   * (((xm * xk) * (ym * yk)) / (m000*Kznk)^t * f(x,y) par moments invariants de Zernike
   * Entrée d'un facteur de normalisation (1.0 dans la longueur d'onde initiale)
   * @param src PlanarImage
   * @param descType String
   * @param step int
   * @param descFile String
   * @param logFile String
   */
  public void ifmExtraction(PlanarImage src, String descType, int step, String descFile, String logFile) {

    // The conversion fills the shared rast field, which the next line reads.
    rast.PlanarImageVersRaster(src);
    // Only the in-memory forms add a background code, and getBBC uses the fixed file name
    // colorspace.tif on every call.
    psi.ExtraitIFMParImage(rast.tab1dInt, rast.width, rast.height, descType, step, descFile, logFile, io.getBBC(src));
  }

  /**
   * extraction de descripteurs par calcul des moments invariants de l'image source
   * Sauvegarde des coefficients des moments sur dix ordre et trois longueurs d'onde
   * ((xm * xk) * (ym * yk) * f(x,y) par moments géométriques
   * (((xm * xk) * (ym * yk)) / (m000*Kgeo)^t * f(x,y) par moments centraux
   * (((xm * xk) * (ym * yk)) / (m000*Kznk)^t * f(x,y) par moments invariants de Zernike
   * Entrée du fichier raster original et d'un facteur de normalisation (1.0 dans la longueur d'onde initiale)
   * @param fsrc String
   * @param descType String
   * @param step int
   * @param descFile String
   * @param logFile String
   */
  public void ifmExtraction(String fsrc, String descType, int step, String descFile, String logFile) {

    // The file form passes descType, step and both output paths unchanged.
    psi.ExtraitIFMParFichier(fsrc, descType, step, descFile, logFile);
  }

  /**
   * extraction de descripteurs par calcul des moments invariants de l'image source.
   * Sauvegarde des coefficients des moments sur dix ordre et trois longueurs d'onde
   * (v3_n * v_(n' - k))^t * f(x,y) avec ((x * w)² * (y * w)²) <= 1
   * Entrée d'un facteur de normalisation (RMax par défaut = 0.5)
   * @param src PlanarImage
   * @param descType String
   * @param factor int
   * @param descFile String
   * @param logFile String
   */
  public void zernikeExtraction(PlanarImage src, String descType, int factor, String descFile, String logFile) {

    rast.PlanarImageVersRaster(src);
    // factor is passed unchanged as an int.
    psi.ExtraitZernikeParImage(rast.tab1dInt, rast.width, rast.height, descType, factor, descFile, logFile,io.getBBC(src));
  }

  /**
   * extraction de descripteurs par calcul des moments invariants de l'image source.
   * Sauvegarde des coefficients des moments sur dix ordre et trois longueurs d'onde
   * (V3_n * V_(n' - k))^t * f(x,y) avec ((x * w)² * (y * w)²) <= 1
   * Entrée du fichier raster original et d'un facteur de normalisation (RMax par défaut = 0.5)
   * @param fsrc String
   * @param descType String
   * @param factor int
   * @param descFile String
   * @param logFile String
   */
  public void zernikeExtraction(String fsrc, String descType, int factor, String descFile, String logFile) {

    // The file form sends no background code.
    psi.ExtraitZernikeParFichier(fsrc, descType, factor, descFile, logFile);
  }

  /**
   * extraction de descripteurs par calcul des sondes circulaires de l'image source.
   * Sauvegarde des coefficients pour différent rayon R1, R2 et R3
   * (Hz * Rl(x))^t * f(x,y) avec l = {1, 2, 3} =>Hz = {Ho, He, Hi}
   * Entrée d'un facteur de normalisation 1.0 dans la longueur d'onde initiale
   * @param src PlanarImage
   * @param descType String
   * @param R int
   * @param descFile String
   * @param logFile String
   */
  public void circularProbesExtraction(PlanarImage src, String descType, int R, String descFile, String logFile) {

    rast.PlanarImageVersRaster(src);
    // R is passed unchanged. The native call writes descFile and logFile.
    psi.ExtraitSondesCirculairesParImage(rast.tab1dInt, rast.width, rast.height, descType, R, descFile, logFile, io.getBBC(src));
  }

  /**
   * extraction de descripteurs par calcul des sondes circulaires de l'image sources.
   * Sauvegarde des coefficients pour différent rayon R1, R2 et R3
   * (Hz * Rl(x))^t * f(l, x, y) avec l = {1, 2, 3} => Hz = {Ho, He, Hi}
   * Entrée du fichier raster original et d'un facteur de normalisation 1.0 de la longueur d'onde initiale
   * @param fsrc String
   * @param descType String
   * @param R int
   * @param descFile String
   * @param logFile String
   */
  public void circularProbesExtraction(String fsrc, String descType, int R, String descFile, String logFile) {

    // This is a path-only form with the same parameters as the in-memory one.
    psi.ExtraitSondesCirculairesParFichier(fsrc, descType, R, descFile, logFile);
  }

  /**
   * extraction de descripteurs : géométriques, statistiques et logiques regroupés dans un fichier de sortie
   * détermination importante des aspects quantitatif de l'image.
   * sauvegarde dans un fichier AVS, des neuf descripteurs initiaux à quinze d'ordre géométrique, logique et statistiques d'images
   * resultat d'une métaanalyse de l'image source par les descripteurs basiques
   * @param fsrc String
   * @param fdst String
   */
  public void basicFeatureExtraction(String fsrc, String fdst) {

    // The file form passes both paths unchanged.
    cc.FileBasicFeatures(fsrc, fdst);
  }

  /**
   * extraction de descripteurs : géomètriques, statistiques et logiques regroupés dans un fichier de sortie
   * détermination importante des aspects quantitatif de l'image.
   * sauvegarde dans un fichier AVS, des neuf descripteurs initiaux à quinze d'ordre géométrique, logique et statistiques d'images
   * resultat d'une métaanalyse de l'image source par les descripteurs basiques
   * @param src PlanarImage
   * @param fdst String
   */
  public void basicFeatureExtraction(PlanarImage src, String fdst) {

    rast.PlanarImageVersRaster(src);
    // The conversion and getBBC both run before the native call.
    cc.ImageBasicFeatures(rast.tab1dInt, rast.width, rast.height, fdst,io.getBBC(src));
  }
}
