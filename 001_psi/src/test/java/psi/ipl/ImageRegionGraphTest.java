/*
 * Builds region graphs from the ROWS drawing with ImageRegionGraph and compares them, read back
 * through rom's G-format parser, as compact strings. includeGraph adds the ring's hole as node 4,
 * linked to the ring. Neighbouring, constraint and hybrid graphs join components with edges
 * labelled by rounded centre distances. addConstraintGraph adds constraint edges to the include
 * graph, and addLabel renames nodes from a label file.
 */
package psi.ipl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.media.jai.PlanarImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rom.RomGraphPkg.RomEdgeNominal;
import rom.RomGraphPkg.RomGraphNominal;

public class ImageRegionGraphTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ImageRegionGraph rg = new ImageRegionGraph();

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  /** graphe relu par rom : lettre des aretes, noeuds, puis aretes source-cible:etiquette */
  private static String graph(String f) throws Exception {
    List<String> lines = Files.readAllLines(Paths.get(f));
    RomGraphNominal g = new RomGraphNominal(0, "test", f);
    // The first character of the last line is used as the direction marker, d or u in the expected
    // strings.
    StringBuilder s = new StringBuilder(lines.get(lines.size() - 1).substring(0, 1));
    // Nodes are fetched by id from 1, edges by id from 0.
    for (int i = 1; i <= g.GetNbNodes(); i++)
      s.append(' ').append(i).append(g.GetNodeFromIdNode(i).GetLabel());
    for (int i = 0; i < g.GetNbedges(); i++) {
      RomEdgeNominal e = g.GetEdgeFromIdEdge(i);
      s.append(' ').append(e.GetIdSource()).append('-').append(e.GetIdTarget()).append(':').append(e.GetLabel());
    }
    return s.toString();
  }

  @Test
  public void graphs() throws Exception {
    // centres (2,2) taille 3, (5.5,1.5) taille 2, (6,4) taille 1 ; distances 1-2 3.5, 1-3 4.5, 2-3 2.5
    PlanarImage img = Images.binary(1, ImageBlobColoringTest.ROWS);
    String src = Images.file(img, path("a.tif"));
    rg.includeGraph(img, true, path("i1"));
    rg.includeGraph(src, true, path("i2"));
    // Each component becomes a C node, and the ring's hole becomes L node 4 with an "in" edge to
    // node 1.
    assertEquals("d 1C 2C 3C 4L 4-1:in", graph(path("i1")));
    assertEquals(graph(path("i1")), graph(path("i2")));

    rg.neighboringGraph(img, 1, 5, false, path("n1"));
    rg.neighboringGraph(src, 2, 4, true, path("n2"));
    // Centre distances 3.5 and 2.5 appear as labels 4 and 3; pair 1-3 at 4.5 gets no edge in
    // either call.
    assertEquals("u 1C 2C 3C 1-2:4 2-3:3", graph(path("n1")));
    // The directed version writes each edge both ways.
    assertEquals("d 1C 2C 3C 1-2:4 2-3:3 2-1:4 3-2:3", graph(path("n2")));

    rg.constraintGraph(img, 3, 4, true, path("c1"));
    rg.constraintGraph(src, 0, 3, false, path("c2"));
    assertEquals("d 1C 2C 3C 1-2:4", graph(path("c1")));
    // c1 keeps only edge 1-2 and c2 only edge 2-3.
    assertEquals("u 1C 2C 3C 2-3:3", graph(path("c2")));

    rg.hybridGraph(img, 5, 2, 3, true, path("h1"));
    rg.hybridGraph(src, 4, 1, 3, true, path("h2"));
    assertEquals("d 1C 2C 3C 1-2:4", graph(path("h1")));
    assertEquals("d 1C 2C 3C 1-2:4 2-3:3", graph(path("h2")));

    rg.addConstraintGraph(src, 0, 3, true, path("a"));
    // The include graph gains the constraint edge 2-3 after its own hole edge.
    assertEquals("d 1C 2C 3C 4L 4-1:in 2-3:3", graph(path("a")));
    Files.write(Paths.get(path("labels")), "1 ring\n3 dot\n4 hole\n".getBytes());
    rg.addLabel(path("a"), path("labels"), "edges", path("e"));
    rg.addLabel(path("a"), path("labels"), "nodes", path("v"));
    // With "edges", listed nodes are renamed and each edge label becomes source name-target name,
    // as in hole-ring. Node 2, absent from the file, keeps C.
    assertEquals("d 1ring 2C 3dot 4hole 4-1:hole-ring 2-3:C-dot", graph(path("e")));
    // With "nodes", only node labels change and the edges keep in and 3.
    assertEquals("d 1ring 2C 3dot 4hole 4-1:in 2-3:3", graph(path("v")));
  }
}
