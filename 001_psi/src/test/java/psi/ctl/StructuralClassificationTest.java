/*
 * Builds small labelled graphs with rom, writes them in its G-format, and checks
 * StructuralClassification's graph matching, ranked similar-graph search and sub-graph matching
 * against a base of three graphs. The base and label files list graph paths and classes in the
 * same order, so g0, g1 and g2 map to cat, dog and cow. Expected distances in the ranked search
 * are recomputed with rom's own Distance rather than written as constants.
 */
package psi.ctl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rom.RomGraphPkg.RomEdgeNominal;
import rom.RomGraphPkg.RomGraphNominal;
import rom.RomGraphPkg.RomNodeNominal;

public class StructuralClassificationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** graphe ecrit au G-format par rom : noeuds 1, 2... etiquetes, aretes "source cible etiquette" */
	String graph(String name, boolean directed, String nodes, String... edges) {
		RomGraphNominal g = new RomGraphNominal(directed);
		String[] n = nodes.split(" ");
		// Node ids start at 1 and follow the order of the space-separated labels, so edges given
		// as source target label refer to those positions.
		for (int i = 0; i < n.length; i++)
			g.AddNode(new RomNodeNominal(i + 1, n[i]));
		for (String e : edges) {
			String[] s = e.split(" ");
			g.AddEdge(new RomEdgeNominal(Integer.parseInt(s[0]), Integer.parseInt(s[1]), s[2]));
		}
		String f = tmp.getRoot() + "/" + name;
		// The path is returned so that it can be listed in the base and query files.
		g.WriteGFormat(f);
		return f;
	}

	String file(String name, String... lines) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	List<String> read(String f) throws Exception {
		return Files.readAllLines(new File(f).toPath());
	}

	@Test
	public void graphMatchingAndSearching() throws Exception {
		StructuralClassification sc = new StructuralClassification();
		String q = graph("q.g", true, "A B C", "1 2 x", "2 3 y");
		String g0 = graph("g0.g", true, "A A B", "1 2 z", "2 3 z");
		String g1 = graph("g1.g", true, "A B C", "1 2 x", "2 3 y");
		String g2 = graph("g2.g", false, "C C", "1 2 y");
		String base = file("base.txt", g0, g1, g2);
		String labels = file("labels.txt", "cat", "dog", "cow");
		String out = tmp.getRoot() + "/out.txt";

		// q is an exact copy of g1 and the second query is g2 itself, so each output line gives
		// the query path, the class of its identical base graph, and distance 0.
		sc.graphMatching(base, file("queries.txt", q, g2), labels, out, 2);
		assertEquals(Arrays.asList(q + " dog 0", g2 + " cow 0"), read(out));

		// les trois graphes, du plus proche au plus loin, aux distances de rom
		sc.similarGraphSearching(base, q, 3, labels, out);
		List<String> r = read(out);
		String[] order = {g1, g2, g0}, cls = {"dog", "cow", "cat"};
		// Each output line reads distance, path, class; the expected distance comes from rom
		// comparing q with the graph at that rank.
		RomGraphNominal rq = new RomGraphNominal(0, "", q);
		for (int i = 0; i < 3; i++) {
			String[] s = r.get(i).split(" ");
			assertEquals(order[i] + " " + cls[i], s[1] + " " + s[2]);
			assertEquals(rq.Distance(new RomGraphNominal(0, "", order[i]), 0), Double.parseDouble(s[0]), 1e-5);
		}

		// sous-graphe A -x-> B : tout entier dans g1, ses noeuds seuls dans g0
		sc.subGraphMatching(base, graph("sub.g", true, "A B", "1 2 x"), 2, labels, 0.5, out);
		// Scores are 1 for g1, which holds the whole subgraph, and 0.5 for g0. g2, with neither
		// label A nor B, does not appear at threshold 0.5.
		assertEquals(Arrays.asList("1 " + g1 + " dog", "0.5 " + g0 + " cat"), read(out));
	}
}
