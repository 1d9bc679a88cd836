/*
 * Builds an XML document as a string with InterfaceXML, writes it to a file and reads nodes,
 * attributes and the root's content back. A separate test runs an XSLT text transform through
 * InterfaceXSLT.
 */
package psi.kml;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterfaceXMLTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final InterfaceXML x = new InterfaceXML();
  private final InterfaceFile f = new InterfaceFile();

  @Test
  public void buildAndReadXml() {
    // A null document yields the header and an empty root element.
    String doc = x.xmlHeaderAdd(null, "images");
    assertEquals("<?xml version=\"1.0\" ?>\n<images>\n</images>\n", doc);
    // xmlNodeAdd accepts either an element name with its text, or a ready element string, and
    // inserts it inside the named parent.
    doc = x.xmlNodeAdd(doc, "images", "image", "a.tif");
    doc = x.xmlNodeAdd(doc, "images", "<image type=\"bin\">b.tif</image>");
    doc = x.xmlNodeAdd(doc, "images", "<svg width=\"4\"></svg>");
    // The image element goes inside the svg element already in the document.
    doc = x.svgImageAdd(doc, "c.png", 4, 3);
    assertTrue(doc.contains("<svg width=\"4\"><image xlink:href=\"c.png\" x=\"0\" y=\"0\" width=\"4\" height=\"3\" /></svg>"));
    doc = doc + x.xmlCommentCreate("fin");
    assertTrue(doc.endsWith("\n\n<!--\nfin\n-->\n\n"));
    String file = new File(tmp.getRoot(), "i.xml").getPath();
    f.txtFileWrite(file, doc.replace("xlink:href", "href"));

    // Indexes start at 1, so index 2 is b.tif; index 4 matches no image with text and gives "".
    assertEquals("b.tif", x.xmlNodeRead(file, "image", 2));
    assertEquals("", x.xmlNodeRead(file, "image", 4));
    // The svg's image has no text and is absent from this list.
    assertArrayEquals(new String[] {"a.tif", "b.tif"}, x.xmlNodesRead(file, "image"));
    assertEquals("bin", x.xmlAttributeRead(file, "type", 1));
    assertEquals("4", x.xmlAttributeRead(file, "width", 2));
    // The tree text begins with a newline and then the root's children as written.
    assertTrue(x.xmlTreeRead(file, "images").startsWith("\n<image>a.tif</image><image type"));
  }

  @Test
  public void xsltTransform() {
    String xml = new File(tmp.getRoot(), "d.xml").getPath();
    String xsl = new File(tmp.getRoot(), "t.xsl").getPath();
    String out = new File(tmp.getRoot(), "r.txt").getPath();
    f.txtFileWrite(xml, "<l><e>a</e><e>b</e></l>");
    f.txtFileWrite(xsl, "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"text\"/><xsl:template match=\"/\"><xsl:for-each select=\"l/e\">"
        + "<xsl:value-of select=\".\"/>;</xsl:for-each></xsl:template></xsl:stylesheet>");
    new InterfaceXSLT().xsltFileTransform(xml, xsl, out);
    // The text output is "a;b;", and txtFileRead adds the final newline.
    assertEquals("a;b;\n", f.txtFileRead(out));
  }
}
