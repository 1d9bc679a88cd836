/*
 * Checks inference on a small rule base. The base holds two facts from factCreate, the mortal and
 * above rules, and one query from queryCreate, all written to a file that performInference reads.
 */
package psi.kml;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterfaceRuleMLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final InterfaceRuleML r = new InterfaceRuleML();

	// mortal(X) :- man(X).  above(X, Y) :- god(X), man(Y).
	private static final String RULES = "<imp><_head><atom><_opr><rel>mortal</rel></_opr><var>X</var></atom></_head>"
			+ "<_body><atom><_opr><rel>man</rel></_opr><var>X</var></atom></_body></imp>\n"
			+ "<imp><_head><atom><_opr><rel>above</rel></_opr><var>X</var><var>Y</var></atom></_head>"
			+ "<_body><and><atom><_opr><rel>god</rel></_opr><var>X</var></atom>"
			+ "<atom><_opr><rel>man</rel></_opr><var>Y</var></atom></and></_body></imp>\n";

	/** Base of facts and rules with the query, written to a file, then inferred */
	private String infer(String query) throws Exception {
		// Each call rewrites base.xml, so the base holds only the latest query.
		String f = new File(tmp.getRoot(), "base.xml").getPath();
		new InterfaceFile().txtFileWrite(f, "<rulebase>\n" + r.factCreate("socrate", "man")
				+ r.factCreate("zeus", "god") + RULES + query + "</rulebase>\n");
		return r.performInference(f);
	}

	@Test
	public void factsRulesAndQueries() throws Exception {
		// mortal(X) follows from man(socrate), and the answer comes back as indented XML followed
		// by a blank line.
		assertEquals("<result>\n <_body>\n  <atom>\n   <var>socrate</var>\n  </atom>\n </_body>\n</result>\n\n",
				infer(r.queryCreate("X", "mortal")));
		// Variables are asked in the order Y, X, so the answer lists zeus then socrate.
		assertTrue(infer(r.queryCreate(new String[] {"Y", "X"}, "above"))
				.contains("   <var>zeus</var>\n   <var>socrate</var>\n"));
	}

	@Test
	public void queryWithoutAnswerGivesNull() throws Exception {
		// With no fact or rule about angel, inference returns null, not an empty result.
		assertNull(infer(r.queryCreate("X", "angel")));
	}
}
