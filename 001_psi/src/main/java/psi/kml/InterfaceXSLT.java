/*
 * Applies the XSLT stylesheet named by xslStatic to the XML named by xmlStatic and writes the
 * output to the file xslTransientFile, with StreamSource taking both inputs as system identifiers.
 * Caught checked exceptions are discarded, so the method reports nothing to its caller.
 */
package psi.kml;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class InterfaceXSLT {


  public void xsltFileTransform(String xmlStatic, String xslStatic, String xslTransientFile) {

   Transformer transformer = null;
   try {
     transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xslStatic));
   }
   catch (TransformerException e) {
   }

   StreamSource source = null;
   StreamResult result = null;
   try {
    source = new StreamSource(xmlStatic);
    result = new StreamResult(new FileOutputStream(xslTransientFile));
   } catch (IOException e) {
   };
   try {
    transformer.transform(source, result);
   } catch (TransformerConfigurationException e) {
   } catch (TransformerException t) {
   }
  }



}
