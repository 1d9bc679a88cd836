/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL):
   the factory of the nodes a query works on; Saxon-HE builds them here. */
package xacute.common;

public interface NodeFactory {
}
