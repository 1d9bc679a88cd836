/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL):
   the context a query is evaluated in. */
package xacute.quilt;

import xacute.common.NodeFactory;

public class EvalContext {

  private NodeFactory nodeFactory;

  public void setNodeFactory(NodeFactory nodeFactory) {
    this.nodeFactory = nodeFactory;
  }
}
