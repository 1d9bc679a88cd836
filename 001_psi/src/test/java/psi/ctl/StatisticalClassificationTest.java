/*
 * Checks StatisticalClassification on small text files in a temporary folder: k-nearest-neighbour
 * labelling of test vectors against labelled training vectors, and the search for training vectors
 * closest to a query. Each training line holds the feature values followed by a class label, and
 * results are read back line by line.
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

public class StatisticalClassificationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the lines to a file in the temporary folder and returns its path, since the tested
	 * methods take path strings.
	 */
	String file(String name, String... lines) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	List<String> read(String f) throws Exception {
		return Files.readAllLines(new File(f).toPath());
	}

	@Test
	public void knnAndSimilarPatternSearching() throws Exception {
		StatisticalClassification sc = new StatisticalClassification();
		String train = file("train.txt", "0 0 a", "1 0 a", "0 1 a", "10 10 b", "9 10 b", "10 9 b");
		String test = file("test.txt", "1 1", "9 9 b");
		String out = tmp.getRoot() + "/knn.txt";
		// dim 2 valeurs, k = 3
		sc.knn(train, test, 2, 3, 1f, 0, out);
		// Each output line is the test index and the chosen class: 1 1 has all three nearest
		// training points in group a, and 9 9 has all three in group b.
		assertEquals(Arrays.asList("0 a", "1 b"), read(out));
		// le second trait, d'etendue 10, pese autant que le premier une fois normalise
		train = file("train2.txt", "0 0 a", "1 10 b");
		// With the sixth argument 0, raw distances apply: 0.2 6 is about 6.00 from 0 0 and about
		// 4.08 from 1 10, so b wins.
		sc.knn(train, file("test2.txt", "0.2 6"), 2, 1, 0f, 0, out);
		assertEquals(Arrays.asList("0 b"), read(out));
		// With 1, each feature is divided by its range (1 and 10), giving 0.2 0.6 against 0 0 and
		// 1 1, distances about 0.63 and 0.89, so a wins.
		sc.knn(train, tmp.getRoot() + "/test2.txt", 2, 1, 0f, 1, out);
		assertEquals(Arrays.asList("0 a"), read(out));

		// Each line is a distance followed by the matched training line: 10 11 is 1 from 10 10 and
		// √2 (1.41421) from 9 10 in straight-line terms. The second call returns only the first
		// line.
		sc.similarPatternSearching(tmp.getRoot() + "/train.txt", file("y.txt", "10 11 q"), 2, 1, out);
		assertEquals(Arrays.asList("1 10 10 b", "1.41421 9 10 b"), read(out));
		// distance city-block
		sc.similarPatternSearching(tmp.getRoot() + "/train.txt", tmp.getRoot() + "/y.txt", 1, 2, out);
		assertEquals(Arrays.asList("1 10 10 b"), read(out));
	}
}
