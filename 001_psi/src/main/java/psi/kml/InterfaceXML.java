/*
 * Builds XML and SVG markup by splicing strings, and reads values out of XML files. The writing
 * methods take the whole document as a String and return a new String, so callers chain them. They
 * start from xmlHeaderAdd, then insert children with xmlNodeAdd before a parent's last closing
 * tag. Each reading method parses the file again through xmlFileParse and walks every element in
 * document order, counting matches to pick the one asked for. xmlTreeRead instead reads raw text
 * through the shared InterfaceFile helper.
 */
package psi.kml;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class InterfaceXML {
  /**
   * File reader, used only by xmlTreeRead.
   */
  protected InterfaceFile intf = new InterfaceFile();
  public InterfaceXML(){
  }

  /**
   * Returns a prolog, an optional DOCTYPE and an empty root element; for example (null, "kml")
   * gives the prolog line followed by "<kml>\n</kml>\n", and xmlNodeAdd later fills that root by
   * inserting before its closing tag.
   */
  public String xmlHeaderAdd(String xmlDTDpath, String xmlRootName
                           ){
   String xmlTxt = new String();
   xmlTxt = "<?xml version=\"1.0\" ?>\n";
   if (xmlDTDpath != null) xmlTxt = xmlTxt + "<!DOCTYPE " + " " + xmlRootName  + " " +  "SYSTEM " + '\"' + xmlDTDpath + '\"'  + ">\n";
   xmlTxt = xmlTxt + "<" + xmlRootName + ">" + "\n";
   xmlTxt = xmlTxt + "</" + xmlRootName + ">" + "\n";
   return (xmlTxt);
  }

  public String xmlNodeAdd(String xmlTxt, String xmlParentName, String xmlNodePath, String xmlNodeValue
                          ){
  String prs = new String();
  String nodePath = new String();
  String newProcElement;
  int  found;
  String sb = "</"+ xmlParentName  + ">";
  found = xmlTxt.lastIndexOf(sb);
  nodePath = "<" + xmlNodePath + ">";
  // A null value gives an empty element such as <path></path>.
  if (xmlNodeValue != null) nodePath = nodePath + xmlNodeValue;
  newProcElement = nodePath + "</" + xmlNodePath + ">";

  // Inserting at the last "</parent>" makes the new element the parent's last child: "<a>\n</a>\n"
  // with parent a, path b and value 1 becomes "<a>\n<b>1</b></a>\n". If the closing tag is absent,
  // found is -1 and substring throws StringIndexOutOfBoundsException.
  prs = xmlTxt.substring(0,found) + newProcElement + xmlTxt.substring(found,xmlTxt.length()) ;
  return (prs);
  }

  public String xmlNodeAdd(String xmlTxt, String xmlParentName, String xmlNode
                          ){
  String prs = new String();
  int  found = 0;
  String sb = "</"+ xmlParentName  + ">";
  found = xmlTxt.lastIndexOf(sb);
  // Same insertion before the parent's last closing tag, but xmlNode is inserted verbatim, so it
  // may hold a whole subtree.
  prs = xmlTxt.substring(0,found) + xmlNode + xmlTxt.substring(found,xmlTxt.length()) ;
  return (prs);
  }



  public String xmlCommentCreate (String str
                              ){
   String xmlTxt = new String();
    xmlTxt = xmlTxt + "\n\n" + "<!--"  + "\n";
    xmlTxt = xmlTxt + str;
    xmlTxt = xmlTxt + "\n" + "-->" + "\n\n";
    return (xmlTxt);
  }

  public String svgImageAdd (String xmlTxt, String baseLine, int width, int height
                              ){
   String newTxtPath = new String();
   String lineSVG = new String();
   int posSVG,tStart;
   posSVG = xmlTxt.indexOf("<svg");
   posSVG++;
   // Finds the '>' that closes the first <svg start tag and inserts the image right after it,
   // making it the first child, which SVG paints beneath later content. With no "<svg", posSVG
   // becomes 0 and the image lands after the first '>' in the text.
   tStart = xmlTxt.indexOf(">", posSVG);
    lineSVG = lineSVG + "<image xlink:href=" + '\"' + baseLine + '\"';
    lineSVG = lineSVG + " x=" + '\"' + '0' + '\"';
    lineSVG = lineSVG + " y=" + '\"' + '0' + '\"';
    lineSVG = lineSVG + " width=" + '\"' + String.valueOf(width) + '\"';
    lineSVG = lineSVG + " height=" + '\"' + String.valueOf(height) + '\"';
    lineSVG = lineSVG + " />";

   newTxtPath = xmlTxt.substring(0,tStart+1) + lineSVG + xmlTxt.substring(tStart+1,xmlTxt.length());

   return (newTxtPath);
  }

  public String xmlNodeRead(String filePath, String nodeName, int index
                          ){
   String nodeValue = new String();
   boolean fvalue = false;

   Document doc = xmlFileParse(filePath);
   NodeList nodeList = doc.getElementsByTagName("*");

   int counter = 0;

   // The index is 1-based over matches in document order, so for <a>x</a><a>y</a> index 2 gives
   // "y". With fewer matches than the index, the initial empty string is returned.
   for (int i = 0; i< nodeList.getLength(); i++){
     Node n = nodeList.item(i);
     if (n.getNodeName().equals(nodeName)){
       counter++;
       if (counter == index) fvalue = true;
       if (fvalue == true) {
         nodeValue = getNodeValue(n);
         fvalue = false;
       }
     }
   }
  return (nodeValue);
  }

 /**
  * Returns null after printing a message when configuration, parsing or reading fails, and callers
  * then throw NullPointerException on getElementsByTagName.
  */
 Document xmlFileParse(String filePath
                          ){

  Document doc = null;

        try {

          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          // external general entities are not resolved
          dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
          DocumentBuilder db = dbf.newDocumentBuilder();
          doc = db.parse(new File(filePath));

       }
    catch (ParserConfigurationException pce) {
            System.out.println("parcerconfiguration error");

         } catch (SAXException se) {
           System.out.println("sax error");
         } catch (IOException ioe) {
           System.out.println("ioexception error");
         }
  return (doc);
 }


 /**
  * Returns the value of the first child only. The text of <a>x</a> is "x", but for <a><b/>x</a>
  * the first child is an element and the result is null, as it also is for an empty element.
  */
 String getNodeValue(Node n
                          ){

   String prs = null;
   if (n.hasChildNodes()){
     NodeList ch = n.getChildNodes();
     if (ch.getLength() > 0) prs = ch.item(0).getNodeValue();
     else prs = null;
   }
   return (prs);
 }

 public String[] xmlNodesRead(String filePath, String nodeName
                          ){
   String el_val = null;
   Document doc = xmlFileParse(filePath);
   NodeList nodeList = doc.getElementsByTagName("*");
   java.util.Vector lt = new java.util.Vector();
   for (int i = 0; i< nodeList.getLength(); i++){
     Node n = nodeList.item(i);
     if (n.getNodeName().equals(nodeName)){
        el_val = getNodeValue(n);
        // Null values from empty or element-first nodes are dropped, so the array can be shorter
        // than the number of matching elements.
        if (el_val != null) lt.add(el_val);
     }
   }
   String list[] = new String[lt.size()];
   for (int i =0; i< lt.size(); i++){
    list[i] = (String)lt.get(i);
   }
  return (list);
 }

 public String xmlAttributeRead(String filePath, String attrName, int index
                          ){
   String fvalue = "";
   Document doc = xmlFileParse(filePath);
   NodeList nodeList = doc.getElementsByTagName("*");
   int count = 0;
   for (int i = 0; i< nodeList.getLength(); i++){
     Node n = nodeList.item(i);
     // Counts every element that carries attrName, whatever its tag. The index is 1-based, and the
     // empty string is returned when too few elements carry it.
     Node n1 = n.getAttributes().getNamedItem(attrName);
     if (n1 != null) {
       count++;
       if (count == index) fvalue = n1.getNodeValue();
     }
   }
  return (fvalue);
 }

  public String xmlTreeRead(String filePath, String tagName
                          ){
   String fil = "<" + tagName;

   String prs = intf.txtFileRead(filePath);
   // The content runs from just after the '>' of the first start tag beginning "<tagName" up to
   // the last "</tagName>", so nested markup comes back as raw text; for "<r a='1'><x/></r>" and
   // tag r the result is "<x/>".
   int start = prs.indexOf(fil);
   start = prs.indexOf(">",start);
   start++;
   fil = "</" + tagName + ">";
   int finish = prs.lastIndexOf(fil);
   prs = prs.substring(start,finish);
   return prs;
 }



}
