/*
 * Tests RomGraphNominal. It builds and edits a labelled graph, makes copies, and writes and reads
 * back the G text and XML formats. It writes dot and TouchGraph text, exports pictures through
 * programs under the folder named by the ressource system property, compares graphs by graph
 * probing on fingerprints, and checks random mutation and crossover. The graph() helper makes a
 * directed graph with id 7 and class "style", with nodes numbered from 1 in label order.
 */
package rom.RomGraphPkg;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rom.Tools;
import rom.RomExceptionPkg.RomException;

public class RomGraphNominalTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** graphe : noeuds A..., aretes i -> j etiquetees x */
	static RomGraphNominal graph(String[] labels, int[][] edges) {
		// Edges get ids from 0 in insertion order, as the checks below show: edge id 1 is 2 -> 3.
		RomGraphNominal g = new RomGraphNominal(true, 7, "style");
		for (int i = 0; i < labels.length; i++)
			g.AddNode(new RomNodeNominal(i + 1, labels[i]));
		for (int[] e : edges)
			g.AddEdge(new RomEdgeNominal(e[0], e[1], "x"));
		return g;
	}

	@Test
	public void buildAndEdit() throws RomException {
		RomGraphNominal g = graph(new String[] {"A", "B", "C"}, new int[][] {{1, 2}, {2, 3}});
		assertEquals(3, g.GetNbNodes());
		assertEquals(2, g.GetNbedges());
		assertEquals("B", g.GetNodeFromIdNode(2).GetLabel());
		assertEquals(3, g.GetEdgeFromIdEdge(1).GetIdTarget());
		// Index is a position in storage, not a node id.
		assertNotNull(g.GetNodeFromIndex(2));
		// The edges at positions 0 and 1 carry ids 0 and 1 in some order, so the ids add up to 1.
		assertEquals(1, g.GetEdgeFromIndex(1).GetEdgeId() + g.GetEdgeFromIndex(0).GetEdgeId());
		RomNodeNominal b = g.GetNodeFromIdNode(2);
		// B has one incoming edge (1 -> 2) and one outgoing edge (2 -> 3); the full adjacency is
		// both.
		assertEquals(2, g.GetAllEdgeAdjacentFromNode(b).size());
		assertEquals(1, g.GetInEdgeAdjacentFromNode(b).size());
		assertEquals(1, g.GetOutEdgeAdjacentFromNode(b).size());
		g.ModifyLabelNodeFromId(1, "Z");
		g.ModifyLabelEdgeFromId(0, "y");
		assertEquals("Z", g.GetNodeFromIdNode(1).GetLabel());
		assertEquals("y", g.GetEdgeFromIdEdge(0).GetLabel());

		// The copy taken before the deletion keeps all 3 nodes, which shows the copy is
		// independent of g.
		RomGraphNominal copy = g.GetACopy();
		// Deleting node 2 also removes both of its edges, leaving none.
		g.DeleteNode(2);
		assertEquals(2, g.GetNbNodes());
		assertEquals(0, g.GetNbedges());
		assertEquals(3, copy.GetNbNodes());
		copy.DeleteEdge(0);
		assertEquals(1, copy.GetNbedges());
		// Deleting an edge id that is already gone throws RomException, as does fetching a deleted
		// node.
		try {
			copy.DeleteEdge(0);
			fail();
		} catch (RomException e) { }
		try {
			g.GetNodeFromIdNode(2);
			fail();
		} catch (RomException e) { }
		// apres une suppression, la nouvelle arete prend un id libre
		copy.AddEdge(new RomEdgeNominal(3, 1, "z"));
		assertEquals(2, copy.GetNbedges());
		// Destroy removes every node and every edge.
		copy.Destroy();
		assertEquals(0, copy.GetNbNodes() + copy.GetNbedges());
	}

	@Test
	public void gFormatAndXmlFormatReadBack() throws Exception {
		RomGraphNominal g = graph(new String[] {"A", "B"}, new int[][] {{1, 2}});
		g.MakeUnDirected();
		String gf = new File(tmp.getRoot(), "g.txt").getPath();
		g.WriteGFormat(gf);
		// The third line of the G file holds the undirected edge, prefixed with u.
		assertTrue(new Tools().ReadTextFile(gf)[2].startsWith("u  1 2 x"));
		// This constructor reads G format; the class comes from its argument, not from the file.
		RomGraphNominal r = new RomGraphNominal(3, "lu", gf);
		assertEquals("B", r.GetNodeFromIdNode(2).GetLabel());
		assertEquals(2, r.GetEdgeFromIdEdge(0).GetIdTarget());
		assertEquals("lu", r.GetGraphClass());

		g.MakeDirected();
		// The xml subfolder does not exist yet, so the write must create it.
		String xf = new File(tmp.getRoot(), "xml/g.xml").getPath();
		g.WriteXmlFormat(xf);
		RomGraphNominal x = new RomGraphNominal(xf);
		// Unlike G format, XML keeps the graph's id and class.
		assertEquals(7, x.GetIdGraph());
		assertEquals("style", x.GetGraphClass());
		assertEquals("A", x.GetNodeFromIdNode(1).GetLabel());
		assertEquals("x", x.GetEdgeFromIdEdge(0).GetLabel());
		assertEquals(1, x.GetEdgeFromIdEdge(0).GetIdSource());
		// A bare name is written to and read from the working directory.
		g.WriteXmlFormat("g.xml");	// sans dossier : dans le dossier courant
		assertEquals("B", new RomGraphNominal("g.xml").GetNodeFromIdNode(2).GetLabel());
	}

	@Test
	public void dotAndTouchGraphFormats() {
		RomGraphNominal g = graph(new String[] {"A", "B"}, new int[][] {{1, 2}});
		String dot = new File(tmp.getRoot(), "g.dot").getPath();
		String tg = new File(tmp.getRoot(), "t.dot").getPath();
		g.WriteDotFormat(dot);
		g.WriteTouchGraphFormat(tg);
		String d = String.join("\n", new Tools().ReadTextFile(dot));
		String t = String.join("\n", new Tools().ReadTextFile(tg));
		assertTrue(d.startsWith("digraph G { edge [dir=forward"));
		assertTrue(d.contains("1[label=\"A\"];") && d.contains("1 -> 2 [label=\"x\"];"));
		// TouchGraph text prefixes node ids with n_ and writes edges as -->.
		assertTrue(t.contains("n_2[label=\"B\"];") && t.contains("n_1 --> n_2 [label=\"x\"];"));
	}

	@Test
	public void picturesWithDotAndTouchGraph() throws Exception {
		// The export and display tests need the tools found under this folder.
		String ressource = System.getProperty("ressource");
		RomGraphNominal g = graph(new String[] {"A", "B"}, new int[][] {{1, 2}});
		File jpg = new File(tmp.getRoot(), "g.jpg");
		g.ExportJPG(ressource, jpg.getPath());
		BufferedImage img = ImageIO.read(jpg);
		byte[] b = Files.readAllBytes(jpg.toPath());
		// A JPEG file starts with the bytes FF D8.
		assertTrue((b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8);	// JPEG
		assertTrue(img.getHeight() > img.getWidth());	// A au-dessus de B
		File html = new File(tmp.getRoot(), "p.html");
		g.ExportHTML(ressource, html.getPath());
		assertNotNull(ImageIO.read(new File(tmp.getRoot(), "p.jpg")));
		// The picture is written beside the page under the page's base name with .jpg, and the
		// page refers to it by that relative name.
		assertTrue(Files.readString(html.toPath()).contains("<img src=\"p.jpg\">"));

		File shown = new File(ressource, "touchgraph/tmptouch.txt");
		// The file is deleted first so that a stale copy cannot pass the check.
		shown.delete();
		g.DisplayGraph(ressource);
		// The display may write its file later, so the test polls up to 200 times at 100 ms (20 s)
		// until an edge line appears.
		for (int i = 0; i < 200 && !(shown.exists() && Files.readString(shown.toPath()).contains("edge")); i++)
			Thread.sleep(100);
		List<String> lines = Files.readAllLines(shown.toPath());
		// Sorting makes the check independent of line order.
		Collections.sort(lines);
		assertEquals(Arrays.asList("edge n_1 n_2 x", "node n_1 A", "node n_2 B"), lines);
	}

	@Test
	public void graphProbingDistance() {
		RomGraphNominal a = graph(new String[] {"A", "B"}, new int[][] {{1, 2}});
		RomGraphNominal b = graph(new String[] {"A", "C"}, new int[][] {{1, 2}});
		assertEquals(0.25, a.Distance(b, 0), 1e-9);
		assertEquals(0.0, a.Distance(a.GetACopy(), 0), 1e-9);
		// Mode 1 gives 9999 here.
		assertEquals(9999, a.Distance(b, 1), 0);
	}

	@Test
	public void fingerPrintDistanceIsSymmetric() {
		// C n'est que dans b, compte deux fois
		RomGraphNominal a = graph(new String[] {"A", "B"}, new int[][] {{1, 2}});
		RomGraphNominal b = graph(new String[] {"A", "C", "C"}, new int[][] {{1, 2}, {1, 3}});
		a.ExtractFingerPrint1();
		b.ExtractFingerPrint1();
		// The distance is the same in both orders.
		assertEquals(7.0 / 15, a.Distance(b, "GraphProbing"), 1e-9);
		assertEquals(7.0 / 15, b.Distance(a, "GraphProbing"), 1e-9);
		assertEquals(9999, a.Distance(b, "Autre"), 0);

		RomGraphNominal c = b.GetACopy();
		// b and c are separate copies of the same graph, so their full fingerprints match and the
		// distance is 0.
		b = b.GetACopy();
		b.ExtractFingerPrint();
		c.ExtractFingerPrint();
		assertEquals(0.0, b.Distance(c, "GraphProbing"), 1e-9);
		RomGraphNominal d = graph(new String[] {"A", "B"}, new int[][] {{1, 2}});
		RomGraphNominal e = graph(new String[] {"A", "B"}, new int[][] {{2, 1}});
		// This fingerprint keeps edge direction, so A -> B and B -> A differ.
		d.ExtractFingerPrint4();
		e.ExtractFingerPrint4();
		// A_x_B contre B_x_A
		assertEquals(2.0 / 6, d.Distance(e, "GraphProbing"), 1e-9);
	}

	@Test
	public void mutationAndCrossOver() throws RomException {
		RomGraphNominal a = graph(new String[] {"A", "B", "C"}, new int[][] {{1, 2}, {2, 3}});
		RomGraphNominal b = graph(new String[] {"D", "E", "F"}, new int[][] {{1, 2}, {3, 1}});
		// Each mutation kind is keyed by its own name.
		Hashtable types = new Hashtable();
		for (String t : new String[] {"AddNode", "AddEdge", "DeleteEdge", "DeleteNode",
				"SubstituteLabelNode", "SubstituteLabelEdge"})
			types.put(t, t);
		// Mutation and crossover are random, so each is checked 20 times; the child's file name is
		// the class followed by the id.
		for (int i = 0; i < 20; i++) {
			RomGraphNominal child = a.Mutation(types);
			assertNotSame(a, child);
			assertEquals(a.getClass(), child.getClass());
			assertEquals("style7", child.GetFileName());
			Hashtable two = a.CrossOver(b);
			// CrossOver returns two children under keys "0" and "1".
			assertEquals(2, two.size());
			assertTrue(two.get("0") instanceof RomGraphNominal && two.get("1") instanceof RomGraphNominal);
		}
		// Mutating never changed a itself.
		assertEquals(3, a.GetNbNodes());

		// ids 2 et 3 apres une suppression : le noeud ajoute n'en remplace aucun
		a.DeleteNode(1);
		types = new Hashtable();
		types.put("AddNode", "AddNode");
		assertEquals(3, a.Mutation(types).GetNbNodes());

		// une arete de g1 garde sa cible, une de g2 sa source (ids neufs de g2 pris parmi ses anciens ids)
		RomGraphNominal g1 = new RomGraphNominal(true, 1, "s"), g2 = new RomGraphNominal(true, 2, "s");
		for (int i = 0; i < 5; i++) {
			g1.AddNode(new RomNodeNominal(i, "a" + i));
			g2.AddNode(new RomNodeNominal(i, "b" + i));
		}
		for (int i = 0; i < 5; i++) {
			// Each g1 edge is labelled with its target's label, and each g2 edge with its source's
			// label.
			g1.AddEdge(new RomEdgeNominal(i, (i + 1) % 5, "a" + (i + 1) % 5));
			g2.AddEdge(new RomEdgeNominal(i, (i + 2) % 5, "b" + i));
		}
		// Fifty random crossovers are run. In every child, the node at the end named by an edge's
		// label must still carry that label, so renumbering keeps edges on their nodes.
		for (int k = 0; k < 50; k++)
			for (Object o : g1.CrossOver(g2).values()) {
				RomGraphNominal c = (RomGraphNominal) o;
				for (int j = 0; j < c.GetNbedges(); j++) {
					RomEdgeNominal e = c.GetEdgeFromIndex(j);
					int end = e.GetLabel().startsWith("a") ? e.GetIdTarget() : e.GetIdSource();
					assertEquals(e.GetLabel(), c.GetNodeFromIdNode(end).GetLabel());
				}
			}
	}
}
