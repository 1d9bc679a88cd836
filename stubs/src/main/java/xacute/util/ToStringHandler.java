/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL), which loads
   it by name: gathers what a query hands it as XML text, returned by toString(). */
package xacute.util;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;

public class ToStringHandler implements DocumentHandler {

  private final StringBuilder text = new StringBuilder();

  public void setDocumentLocator(Locator locator) {
  }

  public void startDocument() {
  }

  public void endDocument() {
  }

  public void startElement(String name, AttributeList atts) {
    text.append('<').append(name);
    for (int i = 0; i < atts.getLength(); i++) {
      text.append(' ').append(atts.getName(i)).append("=\"").append(escape(atts.getValue(i))).append('"');
    }
    text.append('>');
  }

  public void endElement(String name) {
    text.append("</").append(name).append('>');
  }

  public void characters(char[] ch, int start, int length) {
    text.append(escape(new String(ch, start, length)));
  }

  public void ignorableWhitespace(char[] ch, int start, int length) {
    text.append(ch, start, length);
  }

  public void processingInstruction(String target, String data) {
    text.append("<?").append(target).append(' ').append(data).append("?>");
  }

  public String toString() {
    return text.toString();
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
