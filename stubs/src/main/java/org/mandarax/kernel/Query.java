// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.kernel;

import java.util.List;

/** A query: the atoms to prove together (see KnowledgeBase for the form of an atom) */
public class Query {

	private final List<String[]> atoms;

	public Query(List<String[]> atoms) {
		this.atoms = atoms;
	}

	public List<String[]> getAtoms() {
		return atoms;
	}
}
