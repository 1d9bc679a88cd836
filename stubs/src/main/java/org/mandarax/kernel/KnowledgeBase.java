// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.kernel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clauses in document order, and named queries.
 * A clause is a list of atoms: its head, then its body (empty for a fact).
 * An atom is an array: the relation, then the arguments; a constant is written
 * between quotes ('socrate'), a variable is anything else (?X).
 */
public class KnowledgeBase {

	private final List<List<String[]>> clauses = new ArrayList<>();
	private final Map<String, Query> queries = new HashMap<>();

	public void add(List<String[]> clause) {
		clauses.add(clause);
	}

	/** Keeps the first query of each name */
	public void addQuery(String name, Query query) {
		queries.putIfAbsent(name, query);
	}

	public List<List<String[]>> getClauses() {
		return clauses;
	}

	public Query getQuery(String name) {
		return queries.get(name);
	}
}
