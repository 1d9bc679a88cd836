// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.kernel;

import java.util.List;
import java.util.Map;

/** The answers to a query, read one at a time after next() */
public class ResultSet {

	private final List<Map<String, String>> results;
	private int current = -1;

	public ResultSet(List<Map<String, String>> results) {
		this.results = results;
	}

	/** Moves to the next answer; false when there is none */
	public boolean next() {
		if (current < results.size()) current++;
		return current < results.size();
	}

	/** The current answer: each query variable, in the query's order, with its value */
	public Map<String, String> getResults() throws InferenceException {
		if (current < 0 || current >= results.size()) throw new InferenceException("no current result");
		return results.get(current);
	}
}
