package psi.ipl;

import javax.media.jai.PlanarImage;

/**
 * Each graph comes in two forms. The file form passes the paths through. The PlanarImage form
 * converts the pixels first and adds the code from getBBC.
 */
public class ImageRegionGraph extends IPL {
  /**
   * This ImageObject is used only for getBBC.
   */
  private ImageObject io = new ImageObject();

  /**
   * include graph from an image file source and destination
   * add resulting region graph to a raster image
   * including endpoints of segments
   * @param fsrc String
   * @param oriented boolean
   * @param fdst String
   */
  public void includeGraph(String fsrc, boolean oriented, String fdst) {

    cc.FileIncludeGraph(fsrc, oriented, fdst);
  }

  /**
   * areas region graph source PlanarImage
   * @param src PlanarImage
   * @param oriented boolean
   * @param fdst String
   */
  public void includeGraph(PlanarImage src, boolean oriented, String fdst) {

    // The call on the next line reads rast right after this conversion, so the shared rast field
    // must not change in between.
    rast.PlanarImageVersRaster(src);
    //GRAPHE DE REGION
    cc.ImageIncludeGraph(rast.tab1dInt, rast.width, rast.height, oriented, fdst,io.getBBC(src));
  }

  /**
   * neighboring graph from source to destination image
   * Add resulting neighboring graph to a raster image
   * including endpoints of segments
   * @param fsrc String
   * @param threshold int
   * @param width int
   * @param oriented boolean
   * @param fdst String
   */
  public void neighboringGraph(String fsrc, int threshold, int width, boolean oriented, String fdst) {

    // The file form passes the paths and parameters through unchanged, with no background code.
    cc.FileNeighboringGraph(fsrc, threshold, width, oriented, fdst);
  }

  /**
   * Graphe de voisinnage area region graph source PlanarImage
   * @param src PlanarImage
   * @param threshold int
   * @param width int
   * @param oriented boolean
   * @param fdst String
   */
  public void neighboringGraph(PlanarImage src, int threshold, int width, boolean oriented, String fdst) {

    // As above, the conversion and the native call must not be separated by other use of rast.
    rast.PlanarImageVersRaster(src);
    //GRAPHE DE VOISINAGE
    cc.ImageNeighboringGraph(rast.tab1dInt, rast.width, rast.height, threshold, width, oriented, fdst,io.getBBC(src));
  }

  /**
   * Neighboring graph from source to destination image
   * dependent on threshold and maximum distance values
   * Add resulting neighboring graph to a raster image
   * including endpoints of segments
   * @param fsrc String
   * @param min_distance int
   * @param max_distance int
   * @param oriented boolean
   * @param fdst String
   */
  public void constraintGraph(String fsrc, int min_distance, int max_distance, boolean oriented, String fdst) {

    cc.FileConstraintGraph(fsrc, min_distance, max_distance, oriented, fdst);
  }

  /**
   * Constraint incidence graph source areas region graph source PlanarImage
   * @param src PlanarImage
   * @param threshold int
   * @param width int
   * @param oriented boolean
   * @param fdst String
   */
  public void constraintGraph(PlanarImage src, int threshold, int width, boolean oriented, String fdst) {

    // The in-memory form passes threshold and width where the file form passes min_distance and
    // max_distance, in the same positions.
    rast.PlanarImageVersRaster(src);
    //GRAPHE DE CONTRAINTE
    cc.ImageConstraintGraph(rast.tab1dInt, rast.width, rast.height, threshold, width, oriented, fdst,io.getBBC(src));
  }

  /**
   * Hybrid graph from source to destination image
   * Combine constraint and neighboring graph
   * dependent on abscissa and ordinate size separation
   * Add resulting hybrid graph to a raster image
   * including endpoints of segments
   * @param fsrc String
   * @param maxD int
   * @param xyMin int
   * @param xyMax int
   * @param oriented boolean
   * @param fdst String
   */
  public void hybridGraph(String fsrc, int maxD, int xyMin, int xyMax, boolean oriented, String fdst) {

    cc.FileHybridGraph(fsrc, maxD, xyMin, xyMax, oriented, fdst);
  }

  /**
   * Hybrid incidence graph
   * Combined areas region graph with neighboring and constraint graph
   * @param src PlanarImage
   * @param maxD int
   * @param xyMin int
   * @param xyMax int
   * @param oriented boolean
   * @param fdst String
   */
  public void hybridGraph(PlanarImage src, int maxD, int xyMin, int xyMax, boolean oriented, String fdst) {

    // maxD, xyMin and xyMax are passed in the same order as in the file form.
    rast.PlanarImageVersRaster(src);
    //GRAPHE HYBRIDE
    cc.ImageHybridGraph(rast.tab1dInt, rast.width, rast.height, maxD, xyMin, xyMax, oriented, fdst,io.getBBC(src));
  }

  /**
   * Add neighboring graph to graph from source to destination image
   * dependent on distance and maximal size
   * add both resulting graphs to a raster image
   * including endpoints of segments
   * @param fsrc String
   * @param min int
   * @param max int
   * @param oriented boolean
   * @param fdst String
   */
  public void addConstraintGraph(String fsrc, int min, int max, boolean oriented, String fdst) {

    // This has file paths only; there is no PlanarImage form.
    cc.AddConstraintGraph(fsrc, min, max, oriented, fdst);
  }

  /**
   * Assign label to edges of neighboring graph from set regions
   * @param fsrc1 String
   * @param fsrc2 String
   * @param mode String
   * @param fdst String
   */
  public void addLabel(String fsrc1, String fsrc2, String mode, String fdst) {

    // mode is passed through as a String without checks.
    cc.AddLabel(fsrc1, fsrc2, mode, fdst);
  }
}
