/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL),
   which loads it by name. */
package xacute.impl.xdom;

import xacute.common.NodeFactory;

public class NodeFactoryXerces implements NodeFactory {
}
