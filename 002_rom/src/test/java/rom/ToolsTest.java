/*
 * Tests Tools and RomQuickSort. It covers parsing text into number arrays and matrices, writing
 * files into missing folders, rounding, sorting one array while permuting a companion array,
 * searches and a vector norm, and launching the external viewers and gnuplot. It also reads a line
 * from the console and checks the text printed by RomQuickSort.main and by RomException.
 */
package rom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rom.RomExceptionPkg.RomException;

public class ToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Tools t = new Tools();

	@Test
	public void conversionsAndFiles() {
		// A token that is not a number becomes 9999, and extra spaces yield no values.
		assertArrayEquals(new double[] {1.5, 9999, -2}, t.conv_str2tab("1.5 x -2"), 0);
		assertArrayEquals(new double[] {1, 2}, t.conv_str2tab("1  2 "), 0);
		// Each string is a row, so row 1 "3 2" gives [1][1] = 2.
		assertEquals(2.0, t.conv_tab_str2mat(new String[] {"1", "3 2"})[1][1], 0);
		// The sub/dir folders are created by the write.
		String f = new File(tmp.getRoot(), "sub/dir/m.txt").getPath();
		t.WriteStringInTextFile(f, "1 2\n3 4");
		assertArrayEquals(new String[] {"1 2", "3 4"}, t.ReadTextFile(f));
		assertEquals(4.0, t.conv_file2mat(f)[1][1], 0);
		String g = new File(tmp.getRoot(), "a/b/c.txt").getPath();
		t.MakeDirectoryForFile(g);
		assertTrue(new File(g).getParentFile().isDirectory());
		assertEquals(Integer.valueOf(12), t.ConvIntToInteger(12));
		assertEquals(1.23, t.FormatDoubleValue2Decimal(1.2345), 0);
		// Rounding is to nearest: 1.23456 gives 1.235 at three decimals and 1.2346 at four.
		assertEquals(1.235, t.FormatDoubleValue3Decimal(1.23456), 0);
		assertEquals(1.2346, t.FormatDoubleValue4Decimal(1.23456), 0);
	}

	@Test
	public void sortsAndSearches() {
		// The result is the indices in ascending order of value: 0.1 at index 2, 0.5 at index 0,
		// 0.9 at index 1.
		assertArrayEquals(new int[] {2, 0, 1}, t.sort_mat(new double[] {0.5, 0.9, 0.1}, new int[] {0, 1, 2}));
		double[] d = {0.5, 0.9, 0.1, 0.3};
		int[] i = {0, 1, 2, 3};
		// d is sorted ascending in place, and the companion array is permuted the same way; the
		// overloads take int, String or double companions.
		t.sort_vec_modif_param(d, i);
		assertArrayEquals(new int[] {2, 3, 0, 1}, i);
		assertArrayEquals(new double[] {0.1, 0.3, 0.5, 0.9}, d, 0);
		d = new double[] {0.5, 0.1, 0.3};
		String[] k = {"a", "b", "c"};
		t.sort_vec_modif_param(d, k);
		assertArrayEquals(new String[] {"b", "c", "a"}, k);
		d = new double[] {0.5, 0.1, 0.3};
		double[] v = {10, 11, 12};
		t.sort_vec_modif_param(d, v);
		assertArrayEquals(new double[] {11, 12, 10}, v, 0);
		d = new double[] {0.5, 0.1, 0.3};
		v = new double[] {10, 11, 12};
		// Descending order of 0.5, 0.1, 0.3 is positions 0, 2, 1, so v becomes 10, 12, 11.
		t.DescendingSort_vec_modif_param(d, v);
		assertArrayEquals(new double[] {10, 12, 11}, v, 0);
		assertEquals(-3, t.find_min_in_tab(new double[] {2, -3, 5}), 0);
		Vector vec = new Vector();
		vec.add("1.0");
		vec.add("2.5");
		// Vector elements are strings compared by numeric value; "2.5" sits at index 1. An absent
		// value gives -1.
		assertEquals(1, t.exist_in_vector(vec, 2.5));
		assertEquals(-1, t.exist_in_tab(new double[] {1, 2}, 3));
		assertEquals(5, t.norme_of_vec(new double[] {3, 4}), 0);
	}

	@Test
	public void viewersStartTheirPrograms() throws Exception {
		String f = tmp.newFile("v.xml").getPath();
		t.ViewXmlFile(f);
		t.OpenWithNotePad(f);
		// The test expects explorer.txt and notepad.txt in the working directory to list the
		// opened file.
		assertTrue(Files.readAllLines(Path.of("explorer.txt")).contains(f));
		assertTrue(Files.readAllLines(Path.of("notepad.txt")).contains(f));

		String ressource = System.getProperty("ressource");
		File data = tmp.newFile("carres.txt");
		File plot = new File(tmp.getRoot(), "plot.txt");
		t.WriteStringInTextFile(data.getPath(), "1 1\n2 4\n3 9");
		// The script plots to a dumb terminal, writing to plot.txt, so the run can be checked
		// through the title text.
		t.WriteStringInTextFile(ressource + "/gnuplot/sc.gnu", "set terminal dumb\nset output '" + plot + "'\nplot '" + data + "' title 'carres' with lines\n");
		t.Display2D(ressource);
		assertTrue(Files.readString(plot.toPath()).contains("carres"));
	}

	@Test
	public void consoleQuickSortMainAndException() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			// ReadConsole returns one line without its newline; both streams are restored in
			// finally.
			System.setIn(new ByteArrayInputStream("dossier\n".getBytes()));
			assertEquals("dossier", t.ReadConsole());
			System.setOut(new PrintStream(buf, true));
			RomQuickSort.main(new String[0]);
			new RomException("Node not Found");
			new RomException("Edge not Found");
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// RomQuickSort.main prints a, c and b. Of the two exceptions, only "Edge not Found" prints
		// its message, and each line ends with the line separator.
		assertEquals(String.join(System.lineSeparator(), "a", "c", "b", "Edge not Found", ""), buf.toString());
	}
}
