package psi.ipl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLineGraphTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageLineGraph lg = new ImageLineGraph();

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  private List<String> lines(String name) throws Exception {
    return Files.readAllLines(Paths.get(path(name)));
  }

  @Test
  public void chainingPolygons() throws Exception {
    // un rectangle de 8 x 6 et un point isole
    String r = "..########..", e = "............";
    // Rectangle in columns 2 to 9 and rows 1 to 6; the point sits at (10, 8).
    PlanarImage img = Images.binary(1, e, r, r, r, r, r, r, e, "..........#.");
    lg.imageChaining(img, path("c1"));
    lg.imageChaining(Images.file(img, path("img.tif")), path("c2"));
    // contour dans le sens horaire depuis le coin haut gauche, code de Freeman
    List<String> chains = Arrays.asList("2 1 000000066666444444422222", "10 8");
    assertEquals(chains, lines("c1"));
    assertEquals(chains, lines("c2"));

    // les 4 coins
    List<String> corners = Arrays.asList("4 2 1 9 1 9 6 2 6", "1 10 8");
    lg.wdPolygonisation(path("c1"), 0.25, path("wd"));
    assertEquals(corners, lines("wd"));
    lg.mdPolygonisation(path("c1"), 0.5, path("md"));
    assertEquals(corners, lines("md"));
    // un seuil plus grand coupe les coins
    lg.wdPolygonisation(path("c1"), 3, path("wd3"));
    assertEquals("2 2 1 8 6", lines("wd3").get(0));

    // les sommets a moins de 8 du dernier garde disparaissent
    lg.cMatching(path("md"), 8, path("cm"));
    // From (2,1), (9,1) is 7 away and goes, (9,6) stays, and (2,6) is 7 from (9,6) and goes.
    assertEquals(Arrays.asList("2 2 1 9 6", "1 10 8"), lines("cm"));
  }
}
