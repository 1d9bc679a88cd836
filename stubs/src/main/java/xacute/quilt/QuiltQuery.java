/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL):
   a query compiled by Saxon-HE, whose result goes to a SAX1 DocumentHandler. */
package xacute.quilt;

import net.sf.saxon.s9api.SAXDestination;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryExecutable;

import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

import xacute.common.QuiltException;

public class QuiltQuery {

  private final String text;
  private final XQueryExecutable executable;

  QuiltQuery(String text, XQueryExecutable executable) {
    this.text = text;
    this.executable = executable;
  }

  /** The query text as it is evaluated. */
  public String pprint() {
    return text;
  }

  public void eval(DocumentHandler handler, EvalContext context) throws QuiltException {
    try {
      XMLReaderAdapter adapter = new XMLReaderAdapter();
      adapter.setDocumentHandler(handler);
      executable.load().run(new SAXDestination(adapter));
    } catch (SaxonApiException | SAXException e) {
      throw new QuiltException(e.getMessage());
    }
  }
}
