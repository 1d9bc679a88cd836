// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.kernel;

/** Answers a query from a knowledge base */
public interface InferenceEngine {

	ResultSet query(Query query, KnowledgeBase kb, int maxTime, int maxNb) throws InferenceException;
}
