/*
 * Tests the PSI facade and PSILib. Each static component field of PSI must be built, and PSI's
 * setup must already have written native library files into the working directory. Library files
 * are written to the working directory, not the temporary folder, so they outlive each test. A
 * packaged configuration resource is copied into a given directory.
 */
package psi;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import psi.kml.InterfaceFile;

public class PSITest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Serves only as a helper to check file existence and to read or write bytes, with paths
   * relative to the working directory.
   */
  private final InterfaceFile f = new InterfaceFile();

  @Test
  public void facadeCreatesEveryComponent() {
    Object[] all = {PSI.psi, PSI.iFile, PSI.iObj, PSI.iCol, PSI.iDst, PSI.iFilt, PSI.iMorph, PSI.iBC, PSI.iLog,
        PSI.iLine, PSI.iStat, PSI.iRG, PSI.iLG, PSI.statC, PSI.strC, PSI.inFile, PSI.inXML, PSI.inXSLT, PSI.inRML};
    for (Object o : all)
      assertNotNull(o);
    // new PSILib(true) a installe les bibliotheques dans le repertoire de travail
    assertTrue(f.fileExists("TILib.dll"));
    // A 2 x 2 binary image created with the third argument 0 reports 0 from getBBC, which shows
    // the object component answers calls.
    assertEquals(0, PSI.iObj.getBBC(PSI.iObj.binaryImageCreation(2, 2, 0, 1)));
  }

  @Test
  public void nativeLibrariesAndConfigFile() {
    PSILib psi = new PSILib();
    // une bibliotheque absente est creee, une presente reste telle quelle sauf ecrasement
    new File("cygwin1.dll").delete();
    f.binaryFileWrite("GTL.dll", new byte[] {7});
    // With false, the deleted file is created again and the one-byte GTL.dll written just before
    // keeps its content. With true, GTL.dll is replaced by the packaged copy, which is empty here.
    psi.installNativeLibraries(false);
    assertTrue(f.fileExists("cygwin1.dll"));
    assertArrayEquals(new byte[] {7}, f.binaryFileRead("GTL.dll"));
    psi.installNativeLibraries(true);
    assertEquals(0, f.binaryFileRead("GTL.dll").length);

    new File("LibImage.dll").delete();
    // Creates the single named file when it is absent; the second call shows that an existing file
    // is left untouched.
    psi.installNativeLibrary("LibImage.dll");
    assertTrue(f.fileExists("LibImage.dll"));
    f.binaryFileWrite("LibImage.dll", new byte[] {7});
    psi.installNativeLibrary("LibImage.dll");
    assertArrayEquals(new byte[] {7}, f.binaryFileRead("LibImage.dll"));

    String dir = tmp.getRoot().getPath() + File.separator;
    // Returns the directory joined with the name and copies the packaged 2cnf resource there; the
    // length check keeps the final comparison from passing on an empty model.
    assertEquals(dir + "colorspaceb1.tif", psi.getConfigFile("colorspaceb1.tif", dir));
    byte[] model = f.urlRead(PSILib.class.getResource("2cnf/colorspaceb1.tif"));
    assertTrue(model.length > 8);
    assertArrayEquals(model, f.binaryFileRead(dir + "colorspaceb1.tif"));
  }
}
