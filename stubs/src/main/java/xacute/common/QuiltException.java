/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL):
   the error of a query that does not compile or does not run. */
package xacute.common;

public class QuiltException extends Exception {

  public QuiltException(String message) {
    super(message);
  }
}
