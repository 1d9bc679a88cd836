// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.kernel;

/** Raised when a query cannot be answered, or when a result is read that does not exist */
public class InferenceException extends Exception {

	public InferenceException(String message) {
		super(message);
	}
}
