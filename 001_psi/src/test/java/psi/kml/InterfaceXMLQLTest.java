/*
 * Checks InterfaceXMLQL on a two-book file. queryCheck prints the converted form of an upper-case
 * query, and the query then runs both from a string and from a query file that writes a result
 * file.
 */
package psi.kml;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterfaceXMLQLTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void queryCheckAndQueries() {
    InterfaceFile intF = new InterfaceFile();
    InterfaceXMLQL x = new InterfaceXMLQL();
    String bib = new File(tmp.getRoot(), "bib.xml").getPath();
    intF.txtFileWrite(bib, "<bib><book year=\"1999\"><IN>FOR</IN><title>A &amp; B</title></book>"
        + "<book year=\"1990\"><IN>FOR</IN><title>C</title></book></bib>");
    // IN is also an element name whose text is "FOR", so the conversion must leave those alone;
    // only the 1999 book passes year > 1998.
    String q = "<list>{ FOR $b IN document(\"" + bib + "\")//book WHERE $b/@year > 1998 AND $b/IN = \"FOR\""
        + " RETURN <t y=\"{$b/@year}\">{ string($b/title) }</t> }</list>";
    String result = "<list><t y=\"1999\">A &amp; B</t></list>";

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // queryCheck prints its result, so System.out is captured and restored in finally even if the
    // call throws.
    System.setOut(new PrintStream(printed));
    try {
      x.queryCheck(q);
    } finally {
      System.setOut(out);
    }
    // Keywords come out lower case and document( becomes doc(.
    assertTrue(printed.toString().contains("for $b in doc(\"" + bib + "\")//book where"));

    assertEquals(result, x.query(q));
    String qFile = new File(tmp.getRoot(), "q.xql").getPath();
    String rFile = new File(tmp.getRoot(), "r.xml").getPath();
    intF.txtFileWrite(qFile, q);
    x.query(qFile, rFile);
    // The result file may carry surrounding whitespace, hence trim.
    assertEquals(result, intF.txtFileRead(rFile).trim());
  }
}
