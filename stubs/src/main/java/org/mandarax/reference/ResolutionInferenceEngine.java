// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.reference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mandarax.kernel.InferenceEngine;
import org.mandarax.kernel.InferenceException;
import org.mandarax.kernel.KnowledgeBase;
import org.mandarax.kernel.Query;
import org.mandarax.kernel.ResultSet;

/** SLD resolution, depth first, clauses in document order, a clause's variables renamed at each use */
public class ResolutionInferenceEngine implements InferenceEngine {

	private KnowledgeBase kb;
	private List<String> variables;
	private List<Map<String, String>> results;
	private int maxNb;
	private long deadline;
	private int uses;

	/** Finds at most maxNb answers (all when maxNb is 0), searching for at most maxTime seconds */
	public ResultSet query(Query query, KnowledgeBase kb, int maxTime, int maxNb) throws InferenceException {
		if (query == null) throw new InferenceException("no query");
		this.kb = kb;
		this.maxNb = maxNb;
		deadline = System.currentTimeMillis() + 1000L * maxTime;
		variables = new ArrayList<>();
		for (String[] atom : query.getAtoms())
			for (int i = 1; i < atom.length; i++)
				if (isVariable(atom[i]) && !variables.contains(atom[i])) variables.add(atom[i]);
		results = new ArrayList<>();
		solve(query.getAtoms(), new HashMap<>());
		return new ResultSet(results);
	}

	/** Proves the goals under the bindings; true once the search must stop */
	private boolean solve(List<String[]> goals, Map<String, String> bindings) {
		if (System.currentTimeMillis() > deadline) return true;
		if (goals.isEmpty()) {
			Map<String, String> answer = new LinkedHashMap<>();
			for (String v : variables) answer.put(v.substring(1), value(v, bindings));
			results.add(answer);
			return results.size() == maxNb;
		}
		String[] goal = goals.get(0);
		for (List<String[]> clause : kb.getClauses()) {
			if (!clause.get(0)[0].equals(goal[0]) || clause.get(0).length != goal.length) continue;
			List<String[]> renamed = rename(clause, ++uses);
			Map<String, String> b = new HashMap<>(bindings);
			if (!unify(renamed.get(0), goal, b)) continue;
			List<String[]> next = new ArrayList<>(renamed.subList(1, renamed.size()));
			next.addAll(goals.subList(1, goals.size()));
			if (solve(next, b)) return true;
		}
		return false;
	}

	private boolean unify(String[] a, String[] b, Map<String, String> bindings) {
		for (int i = 1; i < a.length; i++) {
			String x = value(a[i], bindings), y = value(b[i], bindings);
			if (x.equals(y)) continue;
			if (isVariable(x)) bindings.put(x, y);
			else if (isVariable(y)) bindings.put(y, x);
			else return false;
		}
		return true;
	}

	/** A variable ?X becomes n?X, which no variable of the document can be */
	private List<String[]> rename(List<String[]> clause, int n) {
		List<String[]> renamed = new ArrayList<>();
		for (String[] atom : clause) {
			String[] a = atom.clone();
			for (int i = 1; i < a.length; i++) if (isVariable(a[i])) a[i] = n + a[i];
			renamed.add(a);
		}
		return renamed;
	}

	private String value(String term, Map<String, String> bindings) {
		while (isVariable(term) && bindings.containsKey(term)) term = bindings.get(term);
		return term;
	}

	private boolean isVariable(String term) {
		return !term.startsWith("'");
	}
}
