/*
 * Runs Quilt queries from the xacute library and returns their output as text. query(String)
 * parses the query, loads a handler and a node factory by class name through reflection, evaluates
 * the query into the handler and returns the handler's toString. The two-file overload wraps it
 * with InterfaceFile reads and writes.
 */
package psi.kml;

import org.xml.sax.DocumentHandler;

import xacute.common.NodeFactory;
import xacute.common.QuiltException;
import xacute.quilt.EvalContext;
import xacute.quilt.QuiltParser;
import xacute.quilt.QuiltQuery;

public class InterfaceXMLQL {

 protected InterfaceFile intF = new InterfaceFile();

  public InterfaceXMLQL(){
  }

  /**
   * Prints the parsed query in pretty-printed form; a parse failure prints the stack trace and
   * ends the JVM with status -1.
   */
  public void queryCheck(String qpath) {
  QuiltParser p = new QuiltParser();
  QuiltQuery q = null;
    try {
      q = p.parseQuery(qpath);
      System.out.println(q.pprint());
    }
    catch (Exception err) {
      err.printStackTrace(System.out);
      System.exit(-1);
    }
  }

  public String query(String txt) {
  String factoryClassName = "xacute.impl.xdom.NodeFactoryXerces";
  String handlerClassName = "xacute.util.ToStringHandler";

  String qstr = txt;
  QuiltParser p = new QuiltParser();
  QuiltQuery q  = null;
    try {
      q = p.parseQuery(qstr);
    }
    catch (Exception err) {
      err.printStackTrace(System.out);
      System.exit(-1);
    }
    DocumentHandler hand = null;
    try {
      hand = (DocumentHandler)Class.forName(handlerClassName).newInstance();
    }
    catch (Exception err) {
      err.printStackTrace(System.out);
      System.exit(-1);
    }

    NodeFactory fact = null;
    try {
      fact = (NodeFactory)Class.forName(factoryClassName).newInstance();
    }
    catch (Exception err) {
      err.printStackTrace(System.out);
      System.exit(-1);
    }

    EvalContext ctx = new EvalContext();
    ctx.setNodeFactory(fact);

    try {
      // Evaluation errors are printed but not rethrown, so the handler's toString is still
      // returned.
      q.eval(hand, ctx);
    }
    catch (QuiltException err) {
     System.out.println("qeval error" + err);
    }
   String result1 = new String();
     result1 = hand.toString();
  return(result1);
 }

 public void query(String queryFile, String resultFile
                                   ) {
   String result = query(intF.txtFileRead(queryFile));
   intF.txtFileWrite(resultFile, result);
  }





}
