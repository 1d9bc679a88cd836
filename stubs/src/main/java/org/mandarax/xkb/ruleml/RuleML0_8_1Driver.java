// Plain stand-in for Mandarax, written from PSI's caller (psi.kml.InterfaceRuleML).
package org.mandarax.xkb.ruleml;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.mandarax.kernel.KnowledgeBase;
import org.mandarax.kernel.Query;
import org.mandarax.xkb.XKBException;

/** Reads a RuleML 0.8 rulebase: fact, imp and query elements under the root */
public class RuleML0_8_1Driver {

	public KnowledgeBase importKnowledgeBase(Document document) throws XKBException {
		if (document == null) throw new XKBException("no document");
		KnowledgeBase kb = new KnowledgeBase();
		for (Object child : document.getRootElement().getChildren()) {
			Element e = (Element) child;
			if (e.getName().equals("query")) kb.addQuery("a query", new Query(body(e.getChild("_body"))));
			else if (e.getName().equals("fact") || e.getName().equals("imp")) kb.add(clause(e));
			else throw new XKBException("unknown element " + e.getName());
		}
		return kb;
	}

	/** A fact's or an imp's head atom, then an imp's body atoms */
	private List<String[]> clause(Element e) throws XKBException {
		Element head = e.getChild("_head");
		List<String[]> clause = new ArrayList<>();
		clause.add(atom(head == null ? null : head.getChild("atom")));
		if (e.getName().equals("imp")) clause.addAll(body(e.getChild("_body")));
		return clause;
	}

	/** The atoms of a _body: one atom, or an and of atoms */
	private List<String[]> body(Element body) throws XKBException {
		if (body == null || body.getChildren().isEmpty()) throw new XKBException("no _body");
		Element and = body.getChild("and");
		List<String[]> atoms = new ArrayList<>();
		for (Object child : (and == null ? body : and).getChildren()) atoms.add(atom((Element) child));
		return atoms;
	}

	/** An atom: _opr holding rel, then ind constants and var variables */
	private String[] atom(Element atom) throws XKBException {
		if (atom == null || !atom.getName().equals("atom")) throw new XKBException("no atom");
		List<?> children = atom.getChildren();
		String[] a = new String[Math.max(1, children.size())];
		for (int i = 0; i < children.size(); i++) {
			Element c = (Element) children.get(i);
			if (i == 0 && c.getName().equals("_opr")) a[0] = c.getChildTextTrim("rel");
			else if (i > 0 && c.getName().equals("ind")) a[i] = "'" + c.getTextTrim() + "'";
			else if (i > 0 && c.getName().equals("var")) a[i] = "?" + c.getTextTrim();
		}
		for (String s : a) if (s == null) throw new XKBException("malformed atom");
		return a;
	}
}
