// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.xkb;

/** Raised when a document cannot be read as a knowledge base */
public class XKBException extends Exception {

	public XKBException(String message) {
		super(message);
	}
}
