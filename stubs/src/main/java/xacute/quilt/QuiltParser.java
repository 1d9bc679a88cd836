/* Plain stand-in for xacute, written from PSI's caller (psi.kml.InterfaceXMLQL):
   reads a Quilt query as XQuery and compiles it with Saxon-HE. */
package xacute.quilt;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryCompiler;

import xacute.common.QuiltException;

public class QuiltParser {

  private static final Processor PROCESSOR = new Processor(false);
  private static final List<String> KEYWORDS = Arrays.asList("FOR", "LET", "WHERE", "RETURN", "IN",
      "ORDER", "BY", "ASCENDING", "DESCENDING", "IF", "THEN", "ELSE", "AND", "OR", "SOME", "EVERY",
      "SATISFIES", "DIV", "MOD", "TO", "UNION", "INTERSECT", "EXCEPT");

  public QuiltQuery parseQuery(String text) throws QuiltException {
    String query = toXQuery(text);
    XQueryCompiler compiler = PROCESSOR.newXQueryCompiler();
    compiler.setBaseURI(new File(System.getProperty("user.dir")).toURI());
    try {
      return new QuiltQuery(query, compiler.compile(query));
    } catch (SaxonApiException e) {
      throw new QuiltException(e.getMessage());
    }
  }

  /** Upper-case keywords to lower case and document(...) to doc(...), outside string
      literals, tags, element content and names in paths. */
  static String toXQuery(String q) {
    StringBuilder out = new StringBuilder();
    Deque<Boolean> open = new ArrayDeque<>(); // true: element content, false: braces
    int n = q.length();
    int i = 0;
    while (i < n) {
      char c = q.charAt(i);
      boolean content = !open.isEmpty() && open.peek();
      int j = i + 1;
      if (c == '<' && j < n && (Character.isLetter(q.charAt(j)) || content && q.charAt(j) == '/')) {
        j = tagEnd(q, j);
        if (q.charAt(i + 1) == '/') {
          open.pop();
        } else if (q.charAt(j - 2) != '/') {
          open.push(true);
        }
      } else if (c == '{') {
        open.push(false);
      } else if (c == '}') {
        open.poll();
      } else if (!content && (c == '"' || c == '\'')) {
        j = q.indexOf(c, j) + 1;
        if (j == 0) {
          j = n;
        }
      } else if (!content && (Character.isLetter(c) || c == '_')) {
        while (j < n && (Character.isLetterOrDigit(q.charAt(j)) || "_-.".indexOf(q.charAt(j)) >= 0)) {
          j++;
        }
        out.append(word(q.substring(i, j), q.substring(j).trim(), out.toString().trim()));
        i = j;
        continue;
      }
      out.append(q, i, j);
      i = j;
    }
    return out.toString();
  }

  private static int tagEnd(String q, int i) {
    char quote = 0;
    for (; i < q.length(); i++) {
      char c = q.charAt(i);
      if (quote != 0) {
        if (c == quote) {
          quote = 0;
        }
      } else if (c == '"' || c == '\'') {
        quote = c;
      } else if (c == '>') {
        return i + 1;
      }
    }
    return i;
  }

  private static String word(String w, String after, String before) {
    if (!before.isEmpty() && "/@$:".indexOf(before.charAt(before.length() - 1)) >= 0) {
      return w;
    }
    if (KEYWORDS.contains(w)) {
      return w.toLowerCase();
    }
    return w.equals("document") && after.startsWith("(") ? "doc" : w;
  }
}
