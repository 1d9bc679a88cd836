/* Plain stand-in for the TouchGraph viewer (touchgraph.jar) that rom's RomGraphNominal.DisplayGraph
   starts with the graph it writes (WriteTouchGraphFormat): no window here; it reads the nodes and
   edges it would show and writes them, one per line, to a file beside the graph (.dot -> .txt). */
package touchgraph;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TouchGraph {

  private static final Pattern NODE = Pattern.compile("^(\\w+)\\s*\\[label=\"(.*)\"\\];$");
  private static final Pattern EDGE = Pattern.compile("^(\\w+)\\s*-->\\s*(\\w+)\\s*\\[label=\"(.*)\"\\];$");

  public static void main(String[] args) throws IOException {
    Path graph = Path.of(args[0]);
    List<String> shown = new ArrayList<>();
    for (String line : Files.readAllLines(graph)) {
      Matcher e = EDGE.matcher(line.trim());
      Matcher n = NODE.matcher(line.trim());
      if (e.matches())
        shown.add("edge " + e.group(1) + " " + e.group(2) + " " + e.group(3));
      else if (n.matches())
        shown.add("node " + n.group(1) + " " + n.group(2));
    }
    String name = graph.getFileName().toString().replaceFirst("\\.dot$", "") + ".txt";
    Files.write(graph.resolveSibling(name), shown);
  }
}
