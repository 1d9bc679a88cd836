/*
 * Tests InterfaceFile inside a temporary folder. It covers text, line-array and binary round trips
 * and copying a PSILib classpath resource, and splits a path into extension, base name and folder.
 * It also picks the next free indexed name, reads back a benchmark description file, and builds,
 * scans and empties directories.
 */
package psi.kml;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import psi.PSILib;

public class InterfaceFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final InterfaceFile f = new InterfaceFile();

  private String path(String name) {
    // Plain concatenation means path("") ends with a separator, which is the form filePathExtract
    // returns for a folder.
    return tmp.getRoot().getPath() + File.separator + name;
  }

  @Test
  public void filesAndNames() {
    String txt = path("a.txt");
    assertFalse(f.fileExists(txt));
    f.txtFileWrite(txt, "un\ndeux");
    assertTrue(f.fileExists(txt));
    // txtFileRead ends every line with a newline, so the last line comes back with one added.
    assertEquals("un\ndeux\n", f.txtFileRead(txt));
    f.txtTabFileWrite(txt, new String[] {"x", "y", "z"});
    assertArrayEquals(new String[] {"x", "y", "z"}, f.txtTabFileRead(txt));
    f.binaryFileWrite(path("b.bin"), new byte[] {1, 0, 2});
    assertArrayEquals(new byte[] {1, 0, 2}, f.binaryFileRead(path("b.bin")));

    PSILib psi = new PSILib();
    byte[] model = f.urlRead(f.getUrlResource(psi, "2cnf/colorspaceb0.tif"));
    assertTrue(model.length > 8);
    // getResource copies the resource into the given folder and returns the copy's path; its bytes
    // must equal those read through the URL.
    assertEquals(path("colorspaceb0.tif"), f.getResource(psi, "2cnf/colorspaceb0.tif", path("")));
    assertArrayEquals(model, f.binaryFileRead(path("colorspaceb0.tif")));

    assertEquals(".txt", InterfaceFile.fileTypeExtract(txt));
    assertEquals("a", f.fileNameExtract(txt));
    assertEquals("a", f.fileNameExtract("a.txt"));
    assertEquals(path(""), InterfaceFile.filePathExtract(txt));
    assertEquals("", InterfaceFile.filePathExtract("a.txt"));
    f.txtFileWrite(path("r0.txt"), "");
    // r0.txt already exists, so both searches return index 1, placed before the extension when
    // there is one.
    assertEquals(path("r1.txt"), f.fileIndexSearch(tmp.getRoot().getPath(), "r.txt"));
    assertEquals(path("r1"), f.nameIndexSearch(path(""), "r"));
  }

  @Test
  public void benchmarkFile() {
    String bench = path("test.bch");
    f.benchmarkFileWrite(bench, new String[] {"essai", "modeles", "images"},
        new String[] {"m1.tif", "m2.tif"}, new String[] {"i1.tif", "i2.tif", "i3.tif"});
    // Section 0 holds the folder, the bench file's base name and the three header strings,
    // sections 1 and 3 hold the bare model and image names, and sections 2 and 4 hold full paths.
    assertArrayEquals(new String[] {path(""), "test", "essai", "modeles", "images"}, f.benchmarkFileRead(bench, 0));
    assertArrayEquals(new String[] {"m1.tif", "m2.tif"}, f.benchmarkFileRead(bench, 1));
    // path("") already ends with a separator, so the expected full paths contain it twice.
    String m = path("") + File.separator + "modeles" + File.separator;
    assertEquals(m + "m2.tif", f.benchmarkFileRead(bench, 2)[1]);
    assertArrayEquals(new String[] {"i1.tif", "i2.tif", "i3.tif"}, f.benchmarkFileRead(bench, 3));
    String i = path("") + File.separator + "images" + File.separator;
    assertEquals(i + "i3.tif", f.benchmarkFileRead(bench, 4)[2]);
  }

  @Test
  public void directories() throws Exception {
    String dir = path("d");
    f.directoryConstruct(dir);
    assertTrue(new File(dir).isDirectory());
    f.txtFileWrite(dir + File.separator + "a.tif", "");
    f.txtFileWrite(dir + File.separator + "b.txt", "");
    new File(dir, "sous").mkdir();
    f.txtFileWrite(dir + File.separator + "sous" + File.separator + "c.tif", "");
    String[] all = f.directoryScan(dir);
    Arrays.sort(all);
    assertArrayEquals(new String[] {"a.tif", "b.txt", "sous"}, all);
    // Only top-level names are filtered: sous/c.tif is not listed, and the "Del" scan returns the
    // two other entries.
    assertArrayEquals(new String[] {"a.tif"}, f.directoryScanAdd(dir, ".tif"));
    assertEquals(2, f.directoryScanDel(dir, ".tif").length);
    // Calling it on an existing folder leaves that folder empty.
    f.directoryConstruct(dir);
    assertEquals(0, new File(dir).list().length);

    File plain = tmp.newFile("e");
    // Given a plain file, directoryConstruct leaves a directory at that path.
    f.directoryConstruct(plain.getPath());
    assertTrue(plain.isDirectory());
    f.txtFileWrite(path("e") + File.separator + "x.txt", "");
    // The folder is emptied but kept, since list() still returns an array of length 0.
    f.directoryDelete(plain);
    assertEquals(0, plain.list().length);
  }
}
