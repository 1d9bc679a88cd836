/*
 * Holds a graph of labeled nodes and labeled edges in two Hashtables keyed by id; edges refer to
 * nodes only through their source and target ids. The graph can be read from and written to a
 * line-based text format and XML, and written to DOT and TouchGraph files, with JPEG and HTML
 * output produced through external tools. CrossOver cuts two graphs at random break points, prunes
 * edges that lost an end, merges one part of each graph and rewires the dangling ends to random
 * nodes. Mutation applies one random edit to a copy. Three ExtractFingerPrint variants fill the
 * Probe tables with label and neighbourhood counts and set FingerPrintExtracted, which Distance
 * checks before calling GraphDistance.
 */
package rom.RomGraphPkg;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import rom.RomExceptionPkg.RomException;
import rom.RomXmlDocPkg.RomXmlDoc;
import rom.Tools;

/**
 * Each node is stored under the key built from its id when it is added, and each edge under the id
 * AddEdge assigns. Index-based access follows Hashtable enumeration order, so an index only
 * identifies the same element while the tables are unchanged.
 */
public class RomGraphNominal{
	
	/**
	 * List of the Edge of the graph
	 * key -> Idedge
	 */	
	public Hashtable LstEdge;
	
	
	/**
	 * List of the node of the graph
	 * Key -> Idnode
	 */
	public Hashtable LstNode;
	

	/**
	 * Selects the 'd' or 'u' prefix of edge lines in WriteGFormat and the DOT arrow style.
	 * ReadGFormat resets it on every edge line, and ReadXmlFormat takes it from the third root
	 * attribute.
	 */
	private boolean Directed;
	
	/**
	 * Method code that Distance(RomGraphNominal,int) matches to select graph probing; any other
	 * code gets the 9999 result.
	 */
	private int Distance_Method_GP = 0;
	
	/**
	 * Set to true by each ExtractFingerPrint variant. Distance(RomGraphNominal,String) uses the
	 * stored probe tables only when both graphs have it set. GetACopy does not carry it over, so a
	 * copy starts at false.
	 */
	public boolean FingerPrintExtracted = false;
	
	/**
	 * Filename of the graph
	 */
	private String FileName;
	
	/**
	 * Table with the node as key and the inedge as value
	 */
	public Hashtable TabNode_AndInEdge;
	
	
	/**
	 * Table with the node as key and the outedge as value
	 */
	public Hashtable TabNode_AndOutEdge;
	
	/**
	 * One dimension fingerprint
	 */
	public Hashtable<String,Integer> Probe0;
	
	/**
	 * In edge fingerprint
	 */
	public Hashtable<String,Integer> Probe1In;
	
	/**
	 * Out edge fingerprint
	 */
	public Hashtable<String,Integer> Probe1Out;
	
	/**
	 * Id of the graph
	 */
	private int Id;
	
	/**
	 * Class of the graph (ex: style, endogene)
	 */
	private String Classe;
	
	


	/**
	 * The file name is left null here, the id is -1 and the class is "NotUsed".
	 */
	public RomGraphNominal(boolean directed){
		LstEdge = new Hashtable();
		LstNode = new Hashtable();
		this.Id = -1;
		this.Classe = "NotUsed";
		this.Directed = directed;
		Init();
	}	
	
	
	/**
	 * LstNode and LstEdge must exist before ReadXmlFormat, since it fills them through AddNode and
	 * AddEdge. Id, Classe and Directed come from the root attributes, and parse or read failures
	 * propagate as JDOMException or IOException.
	 */
	public RomGraphNominal(String NameOfXmlFile) throws JDOMException, IOException{
		LstEdge = new Hashtable();
		LstNode = new Hashtable();				
		Init();
		ReadXmlFormat(NameOfXmlFile);
		this.FileName=NameOfXmlFile;
	}
	
	
	
	public RomGraphNominal(boolean directed,int Id){
		LstEdge = new Hashtable();
		LstNode = new Hashtable();
		this.Id = Id;
		this.Classe = "NotUsed";
		this.Directed = directed;
		this.FileName ="Synthetic";
		Init();		
	}
	
	
	public RomGraphNominal(boolean directed,int Id, String classe){
		LstEdge = new Hashtable();
		LstNode = new Hashtable();
		this.Id = Id;
		this.Classe = classe;
		this.Directed = directed;
		this.FileName = "Synthetic";
		Init();		
	}
	
	/**
	 * Directed is not passed in: ReadGFormat sets it from the edge lines, and a file with no edge
	 * line leaves it false, the field's default.
	 */
	public RomGraphNominal(int Id, String classe, String NameOfFile){
		LstEdge = new Hashtable();
		LstNode = new Hashtable();
		this.Id = Id;
		this.Classe = classe;		
		this.FileName = NameOfFile;
		Init();
		ReadGFormat(NameOfFile);
	}
	
	/**
	 * Every constructor calls this, so a new graph always starts with empty probe tables.
	 */
	private void Init(){
		TabNode_AndInEdge = new Hashtable();
		TabNode_AndOutEdge = new Hashtable();
		Probe0 = new Hashtable();
		Probe1In = new Hashtable();
		Probe1Out = new Hashtable();
	}
	
	public String GetFileName(){
		return FileName;
	}
	
	public void SetFileName(String File){
		this.FileName=File;
	}

	public int GetNbNodes(){
		return LstNode.size();
	}
	
	public int GetNbedges(){
		return LstEdge.size();
	}
	
	/**
	 * Walks the keys in Hashtable order and returns the node at the given position. For an index
	 * at or beyond the node count it prints the index and the size, calls Tools.ReadConsole and
	 * returns null.
	 */
	public RomNodeNominal GetNodeFromIndex(int index){
		Enumeration en = LstNode.keys();
		int i = 0;
		while(en.hasMoreElements()){
			RomNodeNominal N = (RomNodeNominal)LstNode.get(en.nextElement());
			if(index == i)
				return N;						
			i++;
		}
		System.out.println(index + "  " + LstNode.size());
		new Tools().ReadConsole();
		return null;
	}
	
	public String GetGraphClass(){
		return Classe;
	}
	
	public int GetIdGraph(){
		return Id;
	}
	
	/**
	 * Skips index elements and returns the next one, in the same Hashtable order used by
	 * GetNodeFromIndex. An index at or beyond the edge count makes nextElement throw
	 * NoSuchElementException.
	 */
	public RomEdgeNominal GetEdgeFromIndex(int index){
		Enumeration en = LstEdge.elements();
		for(int i=0;en.hasMoreElements() && i<index;i++) 
			en.nextElement();
		
		return (RomEdgeNominal) en.nextElement();			
	 
	}
	
	public void MakeDirected(){
		this.Directed = true;
	}
	
	public void MakeUnDirected(){
		this.Directed=false;
	}
	
	/**
	 * Nodes are keyed by their own id, so adding a node whose id is already present replaces the
	 * earlier node without any error.
	 */
	public void AddNode(RomNodeNominal N){		
		Integer val = new Tools().ConvIntToInteger(N.GetIdNode());
		LstNode.put(val,N);
	}
	
	/**
	 * The edge's own id is always overwritten: the search starts at the current edge count and
	 * climbs to the first free key. Example: with keys {0,1,3} the start is 3, which is taken, so
	 * the edge becomes 4. Ids read from a file are therefore not kept.
	 */
	public void AddEdge(RomEdgeNominal E){
		E.SetEdgeId(LstEdge.size());
		while(LstEdge.containsKey(new Tools().ConvIntToInteger(E.GetEdgeId())))
			E.SetEdgeId(E.GetEdgeId() + 1);
		Integer val = new Tools().ConvIntToInteger(E.GetEdgeId());
		LstEdge.put(val,E);
	}
	
	/**
	 * A missing id throws RomException instead of returning null.
	 */
	public RomEdgeNominal GetEdgeFromIdEdge(int id) throws RomException{
		
		Integer val = new Tools().ConvIntToInteger(id);
		RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(val);
		
		if(E == null)
			throw new RomException("Edge not Found");
		else
			return E;
	}
	
	/**
	 * Like the edge lookup, this throws on a missing id. MakeIdNode, LinkedEdges and the split
	 * helpers catch that exception and use it as their test for "node not present".
	 */
	public RomNodeNominal GetNodeFromIdNode(int id) throws RomException{

		Integer val = new Tools().ConvIntToInteger(id);
		RomNodeNominal N = (RomNodeNominal) LstNode.get(val);
		
		if(N == null)
			throw new RomException("Node not Found");
		else
			return N;
	}
	
	/**
	 * Linear scan over all edges. The result is keyed by edge id, so a self-loop whose source and
	 * target are both N appears once.
	 */
	public Hashtable GetAllEdgeAdjacentFromNode(RomNodeNominal N){
		Hashtable EdgeAdja = new Hashtable();
		
		Enumeration keys = LstEdge.keys();
		while(keys.hasMoreElements()){
			
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
			
			if( (E.GetIdSource() == N.GetIdNode()) || (E.GetIdTarget() == N.GetIdNode() ) ){
				EdgeAdja.put(new Tools().ConvIntToInteger(E.GetEdgeId()),E);
			}			
		}
		
		return EdgeAdja;
	}
	
	/**
	 * Matches on the target id only, so edges are split by their stored orientation even when
	 * Directed is false.
	 */
	public Hashtable GetInEdgeAdjacentFromNode(RomNodeNominal N){
		Hashtable EdgeAdja = new Hashtable();
		
		Enumeration keys = LstEdge.keys();
		while(keys.hasMoreElements()){
			
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
			
			if(  (E.GetIdTarget() == N.GetIdNode() ) ){
				EdgeAdja.put(new Integer(E.GetEdgeId()),E);
			}			
		}
		
		return EdgeAdja;
	}
	
	/**
	 * Mirror of GetInEdgeAdjacentFromNode, matching on the source id.
	 */
	public Hashtable GetOutEdgeAdjacentFromNode(RomNodeNominal N){
		Hashtable EdgeAdja = new Hashtable();
		
		Enumeration keys = LstEdge.keys();
		while(keys.hasMoreElements()){
			
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
			
			if( (E.GetIdSource() == N.GetIdNode()) ){
				EdgeAdja.put(new Integer(E.GetEdgeId()),E);
			}			
		}
		
		return EdgeAdja;
	}
	
	
	
	/**
	 * Only nodes and edges are cleared; the probe tables and FingerPrintExtracted keep their
	 * values.
	 */
	public void Destroy(){
		LstEdge.clear();
		LstNode.clear();
	}
	
	
	
	/**
	 * Node lines come first, then edge lines. The two spaces after each prefix produce an empty
	 * second token under split(" "), which is the layout ReadGFormat's first branch expects.
	 * Example: node 3 labeled A is written "v  3 A" and splits into ["v","","3","A"].
	 */
	public void WriteGFormat(String NameOfFile){
		String data = "";
		String line = "";
		
		Enumeration keys = LstNode.keys();
		
		String directed = "";
		if(Directed)
			directed = "d";
	
		if(!Directed)
			directed = "u";
		
		
		while( keys.hasMoreElements() ){
			RomNodeNominal N = (RomNodeNominal) LstNode.get(keys.nextElement());
			
			line = "v" + "  " + N.GetIdNode() + " " + N.GetLabel() + "\n";
			data += line;
		}
		
		
		keys = LstEdge.keys();
		while( keys.hasMoreElements() ){
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
		
			line = directed + "  " + E.GetIdSource() + " " + E.GetIdTarget() + " " + E.GetLabel() + "\n";
			data += line;
		}
		
		
		
		new Tools().WriteStringInTextFile(NameOfFile, data);
		
	}
	
	
	/**
	 * Each line is split on single spaces, so a label is read as one token and anything after it
	 * on the line is ignored.
	 */
	private void ReadGFormat(String NameOfFile){
		String str;		
		int intval = 0;
		int intval2=0;
		String stringval = null;
		
	      //use buffering, reading one line at a time
	      //FileReader always assumes default encoding is OK!
	    try (BufferedReader in = new BufferedReader(new FileReader(NameOfFile))) {
	      // Reading stops at end of file or at the first line of two characters or fewer, so a
	      // blank line ends the graph and no later line is read.
	      while (( str = in.readLine()) != null && str.length() >2 ){
	    	  
	    	  //Case Node
	    	  if(str.charAt(0) == 'v'){	    		  
	    		  String[] ss = str.split(" ");
	    		  // An empty second token means the two-space layout written by WriteGFormat, so
	    		  // each value sits one token further right.
	    		  if(ss[1].equals("") || ss[1] == null){
		    		  intval = Integer.parseInt(ss[2]);
		    		  stringval = (ss[3]);	    				  
	    		  }
	    		  else{
		    		  intval = Integer.parseInt(ss[1]);
		    		  stringval = (ss[2]);		    			  
	    		  }	    		 
	    		  RomNodeNominal N = new RomNodeNominal(intval,stringval);
	    		  AddNode(N);	    	  
	    	  }//Case Edge	    		  
	    	  else{ 
	    		  String[] ss = str.split(" ");
	    		  if(ss[1].equals("") || ss[1] == null){
		    		  intval = Integer.parseInt(ss[2]);
		    		  intval2 = Integer.parseInt(ss[3]);
		    		  stringval = (ss[4]);	    				  
	    		  }
	    		  else{
		    		  // Only this branch catches parse errors: the line and its tokens are
		    		  // printed, Tools.ReadConsole is called and the line is skipped. In the
		    		  // branch above, a NumberFormatException or ArrayIndexOutOfBoundsException
		    		  // escapes the method.
		    		  try{
		    		  intval = Integer.parseInt(ss[1]);
		    		  intval2 = Integer.parseInt(ss[2]);
		    		  stringval = (ss[3]);
		    		  }
		    		  catch(Exception e){
		    			  System.out.println(str);
		    			  System.out.println(ss[1]);
		    			  System.out.println(ss[2]);
		    			  System.out.println(ss[3]);
		    			  new Tools().ReadConsole();
		    			  continue;
		    		  }
	    				  
	    		  }	    		 
	    		  // The graph starts empty and nothing is deleted while reading, so AddEdge
	    		  // numbers edges 0, 1, 2… in line order.
	    		  RomEdgeNominal E = new RomEdgeNominal(intval,intval2,stringval);
	    		  AddEdge(E);
	    		  
	    		  // Directed is reset on every edge line, so the last edge line decides; any
	    		  // prefix other than 'u' counts as directed.
	    		  if(str.charAt(0) == 'u')
	    			  Directed = false;
	    		  else
	    			  Directed = true;	    	   	  
	    	  }
	      }
	    } catch (IOException e) {
	    	// On an open or read failure the message and stack trace are printed, and the graph
	    	// keeps whatever lines were read before the failure.
	    	System.out.print("\nImpossible d'ouvrir le fichier suivant :" + NameOfFile + "_n");
	    	e.printStackTrace();
	    }

	}
	
	
	
	/**
	 * Node ids are used bare as DOT identifiers. Edges always use "->" inside a digraph, and the
	 * header's dir attribute (forward or none) decides whether arrowheads are drawn.
	 */
	public void WriteDotFormat(String NameOfFile){
		String data = "";
		String line = "";
		
		Enumeration keys = LstNode.keys();
		
		String style = "digraph G" + " { edge [dir=" + (Directed ? "forward" : "none") + ",color=darkorange, style=bold, fontname=tahoma, fontsize=10]; node [shape=box,color=royalblue,fontcolor=white, fontname=tahoma, fontsize=10,style=filled];\n";
		data += style;
		
		
		while( keys.hasMoreElements() ){
			RomNodeNominal N = (RomNodeNominal) LstNode.get(keys.nextElement());
			
			line = N.GetIdNode() + "[label=" + "\"" + N.GetLabel() + "\"];\n";
			data += line;
		}
		
		
		keys = LstEdge.keys();
		while( keys.hasMoreElements() ){
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
		
			line = E.GetIdSource() + " -> " + E.GetIdTarget() + " [label=" + "\"" +  E.GetLabel() + "\"" +  "];\n";
			data += line;
		}
		
		data += "}";
		
		new Tools().WriteStringInTextFile(NameOfFile, data);
		
	}
	
	
	/**
	 * Same layout as WriteDotFormat, but node ids get an "n_" prefix, edges use "-->" and dir is
	 * always none whatever Directed holds. DisplayGraph passes this file to touchgraph.jar.
	 */
	public void WriteTouchGraphFormat(String NameOfFile){
		String data = "";
		String line = "";
		
		Enumeration keys = LstNode.keys();
		
		String style = "digraph G" + " { edge [dir=none" + ",color=darkorange, style=bold, fontname=tahoma, fontsize=10]; node [shape=box,color=royalblue,fontcolor=white, fontname=tahoma, fontsize=10,style=filled];\n";
		data += style;
		
		
		while( keys.hasMoreElements() ){
			RomNodeNominal N = (RomNodeNominal) LstNode.get(keys.nextElement());
			
			line = "n_" + N.GetIdNode() + "[label=" + "\"" + N.GetLabel() + "\"];\n";
			data += line;
		}
		
		
		keys = LstEdge.keys();
		while( keys.hasMoreElements() ){
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
		
			line = "n_" + E.GetIdSource() + " --> " + "n_" + E.GetIdTarget() + " [label=" + "\"" +  E.GetLabel() + "\"" +  "];\n";
			data += line;
		}
		
		data += "}";
		
		new Tools().WriteStringInTextFile(NameOfFile, data);
		
	}
	
	
	//Xml Method
	
	public void WriteXmlFormat(String NameOfFile){
		
		// Root attributes are written as IdGraphe, Classe, Directed in that order. ReadXmlFormat
		// reads them back by position rather than by name, so this order must be kept. Each node
		// and edge then writes itself as a child of root.
		Enumeration keys = LstNode.keys();		
		RomXmlDoc XmlHandler = new RomXmlDoc();
		
		new Tools().MakeDirectoryForFile(NameOfFile);
		
		Document XmlGraph = XmlHandler.CreateXmlDoc("RomGraphNominal");	
	    Element root = XmlGraph.getRootElement();
	    
	    //Fill up the Attribute Root
		Attribute att = new Attribute("IdGraphe",Id + "");
		root.setAttribute(att);
		att = new Attribute("Classe",Classe + "");
		root.setAttribute(att);
		att = new Attribute("Directed",Directed + "");
		root.setAttribute(att);
	    
		while( keys.hasMoreElements() ){
			RomNodeNominal N = (RomNodeNominal) LstNode.get(keys.nextElement());
			N.WriteXmlFormat(root);
		}
		
		keys = LstEdge.keys();
		while( keys.hasMoreElements() ){
			RomEdgeNominal E = (RomEdgeNominal) LstEdge.get(keys.nextElement());
			E.WriteXmlFormat(root);
		}
		
		
		
		XmlHandler.enregistre(NameOfFile, XmlGraph);
		
	}
	
	private void ReadXmlFormat(String NameOfFile) throws JDOMException, IOException{
		RomXmlDoc XmlHandler = new RomXmlDoc();
		Document XmlGraph = XmlHandler.ReadXmlDoc(NameOfFile);
	    Element root = XmlGraph.getRootElement();
	    
	    //Fill up the Attribute Root		    
	    List lstattr = root.getAttributes();
	    Iterator i = lstattr.iterator();	   
	    // The attributes are taken in order as an int id, the class string and a boolean. A
	    // DataConversionException is only printed and leaves the later fields unset; for a graph
	    // built by the XML constructor that means Classe null and Directed false.
	    Attribute courant = (Attribute) i.next();
	    try {
			Id = courant.getIntValue();
		    courant = (Attribute) i.next();	 
		    Classe = courant.getValue();
		    courant = (Attribute) i.next();
		    Directed = courant.getBooleanValue();
		} catch (DataConversionException e) {
			e.printStackTrace();
		}
	    // Nodes are added before edges. AddEdge re-keys every edge, so the ids stored in the file
	    // are replaced.
	    List lstchildren = root.getChildren("RomNodeNominal");
	    i = lstchildren.iterator();	
	    while(i.hasNext()){
	    	Element courantElement = (Element) i.next();
	    	AddNode(new RomNodeNominal(courantElement));
	    }
	    lstchildren= root.getChildren("RomEdgeNominal");
	    i = lstchildren.iterator();	
	    while(i.hasNext()){
	    	Element courantElement = (Element) i.next();
	    	AddEdge(new RomEdgeNominal(courantElement));
	    }
	    
	}
	
	/**
	 * Writes the TouchGraph file under PathRessource/touchgraph and starts touchgraph.jar on it in
	 * a separate java process without waiting for it. An IOException from the launch is only
	 * printed.
	 */
	public void DisplayGraph(String PathRessource){
		
		WriteTouchGraphFormat(PathRessource + File.separator + "touchgraph" + File.separator + "tmptouch.dot");
		
		Process proc=null;
		
		try {
			proc = Runtime.getRuntime().exec(new String[] {"java", "-jar", PathRessource + File.separator + "touchgraph" + File.separator + "touchgraph.jar", PathRessource + File.separator + "touchgraph" + File.separator + "tmptouch.dot"});
		proc.getOutputStream();
		} catch (IOException e) {			
			e.printStackTrace();
		}
	
	}
	
/**
 * Writes tmp.dot under PathRessource/dot2jpg and runs dot.exe with -Tjpg on it, writing to
 * FileNameJPG.
 */
public void ExportJPG(String PathRessource, String FileNameJPG){
		
		WriteDotFormat(PathRessource + File.separator + "dot2jpg" + File.separator + "tmp.dot");
		
		Process proc=null;
		
		try {
			 proc = Runtime.getRuntime().exec(new String[] {PathRessource + File.separator + "dot2jpg" + File.separator + "dot.exe", PathRessource + File.separator + "dot2jpg" + File.separator + "tmp.dot", "-Tjpg", "-o" + FileNameJPG});
			proc.getOutputStream();
			
			try {
				// Blocks until dot.exe exits, so the JPEG exists when ExportHTML goes on to write
				// the page that refers to it. An interrupt is printed and the method returns.
				proc.waitFor();
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
			
		} catch (IOException e) {			
			e.printStackTrace();
		}
	
	}

public void ExportHTML(String PathRessource, String FileNameHTML){
	
	 String filesansext = FileNameHTML;
	 // The HTML name must contain a '.', because otherwise lastIndexOf returns -1 and
	 // substring(0,-1) throws StringIndexOutOfBoundsException. Example: "out/g.html" gives the
	 // image "out/g.jpg".
	 filesansext = filesansext.substring(0,filesansext.lastIndexOf("."));
	 String jpgfile = filesansext + ".jpg";
	
	 ExportJPG(PathRessource,jpgfile);
	 
	 try {
	 PrintStream ps = new PrintStream(
         new DataOutputStream(
         new FileOutputStream(FileNameHTML)));


	 ps.println("<html>");
	 ps.println("<head>");
	 ps.println("<title>Graph JPEG</title>");
	 ps.println("</head>");
	 ps.println("<body>");
	 ps.println("<table border cellpadding=\"10\">");
	 ps.println("<tr>");
	 // The img tag uses only the file name, so the page and the JPEG must stay in the same
	 // directory for the link to resolve.
	 String nameonly = new File(jpgfile).getName();
	 
	 ps.println("<td bordercolor=\"blue\"><img src=\"" +  nameonly + "\"> </td>");
	 ps.println("</tr>");
	 ps.println("</table>");
	 ps.println("</body>");
	 ps.println("</html>");
	 ps.close();
	 
	 } catch (FileNotFoundException e) {
		e.printStackTrace();
		}

}
	
public void DeleteEdge(int Id) throws RomException{
	
	
	// Hashtable.remove returns null for an absent key, which is turned into a RomException.
	if( LstEdge.remove(new Tools().ConvIntToInteger(Id)) == null)
		throw new RomException("Error Delete Edge");
}

public void DeleteNode(int Id) throws RomException{
	
	
	// GetNodeFromIdNode throws before anything is removed, so a missing id leaves the graph
	// unchanged. Incident edges are first collected into a separate table, so LstEdge is not
	// changed while it is being enumerated. A self-loop appears once in that table and is deleted
	// once.
	Hashtable lstedge = GetAllEdgeAdjacentFromNode(GetNodeFromIdNode(Id));
	Enumeration lst = lstedge.elements();
	
	while( lst.hasMoreElements()){
		DeleteEdge(((RomEdgeNominal) lst.nextElement()).GetEdgeId());		
	}
	
	LstNode.remove(new Tools().ConvIntToInteger(Id));
	
	lstedge.clear();
	
}



/**
 * Calculate the distance between two FSDGraph
 * @param g2 Second FSD graph
 * @return Distance between two graph
 */
public double Distance(RomGraphNominal g2,int methode){
	// Only code 0, the value of Distance_Method_GP, is recognised; every other code returns 9999
	// as a sentinel.
	if(Distance_Method_GP == methode)
		return new GraphDistance().GraphProbing(this,g2);
	
	return 9999;
}



public double Distance(RomGraphNominal g2,String methode){
	// The stored probe tables are used only when both graphs have been fingerprinted and the name
	// is "GraphProbing"; any other name then yields 9999. If either graph lacks fingerprints, the
	// warning is printed and the slower GraphProbing runs whatever name was passed.
	if(FingerPrintExtracted && g2.FingerPrintExtracted){
	
		if(methode.equals("GraphProbing"))
			return new GraphDistance().GraphProbing(this,g2,"FingerPrinExtracted");
	
		else
			return 9999;
	
	}
	else{
		System.out.println("Warning the fingerprints has not been extracted from the graphs\nAnd they will be extracted during the distance process\nWhich is slower");			
		return new GraphDistance().GraphProbing(this,g2);
	}
}



public void ModifyLabelEdgeFromId(int id,String Label) throws RomException{
	RomEdgeNominal E = GetEdgeFromIdEdge(id);
	E.SetLabel(Label);
}



/**
 * An index out of range shows up as NoSuchElementException from GetEdgeFromIndex, not as
 * RomException.
 */
public void ModifyLabelEdgeFromIndex(int index,String Label) throws RomException{
	RomEdgeNominal E = GetEdgeFromIndex(index);
	E.SetLabel(Label);
}


public void ModifyLabelNodeFromId(int id,String Label) throws RomException{
	RomNodeNominal N = GetNodeFromIdNode(id);
	N.SetLabel(Label);
}


/**
 * GetNodeFromIndex returns null for an index out of range, so this then fails with a
 * NullPointerException rather than RomException.
 */
public void ModifyLabelNodeFromIndex(int index,String Label) throws RomException{
	RomNodeNominal N = GetNodeFromIndex(index);
	N.SetLabel(Label);
}




/**
 * Realise the crossover between "this" graph and "the" graph in parameter by doing a swap 
 * of two part of the two graph
 * @param g2 The second graph
 * @return The two new generated graphs
 * @throws RomException
 */
public Hashtable CrossOver(RomGraphNominal g2) throws RomException{
	
	Hashtable TwoGraph = new Hashtable();
	
	// Each graph needs at least two nodes so the random split leaves a node on both sides.
	// Otherwise the two inputs themselves, not copies, are returned under "0" and "1".
	if(LstNode.size() > 1 && g2.LstNode.size() > 1){
		
		
		// The parts come back keyed "0" and "1"; which one becomes G1a follows the table's
		// enumeration order.
		Hashtable G1aAndG1b = SplitGraphInTwoAtRandom();	
		
		Enumeration en = G1aAndG1b.elements();
		RomGraphNominal G1a = (RomGraphNominal) en.nextElement();
		RomGraphNominal G1b = (RomGraphNominal) en.nextElement();
		
		// Parts of this graph drop edges whose target was cut away but keep those that only lost
		// their source; the g2 parts below do the opposite. A dangling edge from G1 therefore
		// lacks its source and one from G2 lacks its target, and LinkedEdges rewires those missing
		// ends.
		G1a.DeleteInEdgeNotLinkedForSplitting();
		G1b.DeleteInEdgeNotLinkedForSplitting();
		
		
		Hashtable G2aAndG2b = g2.SplitGraphInTwoAtRandom();
		Enumeration en2 = G2aAndG2b.elements();
		RomGraphNominal G2a = (RomGraphNominal) en2.nextElement();
		RomGraphNominal G2b = (RomGraphNominal) en2.nextElement();
		
		
		
		G2a.DeleteOutEdgeNotLinkedForSplitting();
		G2b.DeleteOutEdgeNotLinkedForSplitting();	
	
		
		// Each child starts as a copy of a G1 part, so both children carry this graph's Id, Classe
		// and Directed. Their file names are then set to class plus id.
		RomGraphNominal g1CrossOver = G1a.LinkTwoGraphsAfterSplitting(G2a);
		RomGraphNominal g2CrossOver = G1b.LinkTwoGraphsAfterSplitting(G2b);
		
		
		g1CrossOver.SetFileName(g1CrossOver.GetGraphClass() + g1CrossOver.GetIdGraph());
		g2CrossOver.SetFileName(g2CrossOver.GetGraphClass() + g2CrossOver.GetIdGraph());
		
		TwoGraph.put("0", g1CrossOver);
		TwoGraph.put("1", g2CrossOver);
	
	}
	else{
		TwoGraph.put("0", this);
		TwoGraph.put("1", g2);
	}
	
	return TwoGraph;
}




private RomGraphNominal LinkTwoGraphsAfterSplitting(RomGraphNominal g2a) throws RomException{
	
	// Only the copy of this part is extended. g2a itself is changed in place: its nodes are
	// renamed and then shared with the result, and AddEdge renumbers its edge objects.
	RomGraphNominal GCrossOver = GetACopy();
	
	//Add all the node and edge from G2
	Enumeration en2 = g2a.LstNode.elements();
	while (en2.hasMoreElements()) {
		// MakeIdNode gives the smallest id free in the child. Example: with child ids 0,1,2 and
		// g2a ids 0,1, the first pick is 3, which is free in both, so the first g2a node taken
		// becomes 3 and the next pick is 4.
		int newidnode = GCrossOver.MakeIdNode();
		//Not an old id of g2a either, or edges already changed would be changed again
		while(g2a.LstNode.containsKey(new Tools().ConvIntToInteger(newidnode)) || GCrossOver.LstNode.containsKey(new Tools().ConvIntToInteger(newidnode)))
			newidnode++;
		
		RomNodeNominal N = (RomNodeNominal) en2.nextElement();
		int oldid = N.GetIdNode();
		// The rename updates g2a's edges and the node object, but g2a.LstNode still holds the node
		// under its old key. That is why the free-id test above also checks g2a's keys.
		g2a.ChangeIdNodeByAnother(oldid, newidnode);
		GCrossOver.AddNode(N);	    		
	}
	
	
	Enumeration en = g2a.LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		GCrossOver.AddEdge(E);		
	}
		
	// The two source parts let LinkedEdges tell which side a surviving endpoint came from, and
	// pick a random node from the other side.
	GCrossOver.LinkedEdges(this,g2a);

	
	return GCrossOver;	
}






/**
 * Reconnect the dangling edges in order to correctly link this graph and the second in parameter
 * @param g1a First part
 * @param g2a Second part
 * @throws RomException 
 */
private void LinkedEdges(RomGraphNominal g1a,RomGraphNominal g2a) throws RomException{
	
	// Every edge left in the combined graph has at most one missing end. An edge missing both ends
	// throws, and the search stops at that point with the edges seen so far already rewired.
	Enumeration en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		
		int idsource = E.GetIdSource();
		int idtarget = E.GetIdTarget();
		
		
		RomNodeNominal N = null;
		
		try{
			GetNodeFromIdNode(idsource);					
		}
		catch(RomException e){
			
			//First node not valid		
			try{
				// The target must exist. If its id is found in g1a, the new source is a random g2a
				// node; otherwise it is a random g1a node. g2a's ids were renamed earlier, so the
				// random pick returns the new ids.
				N = GetNodeFromIdNode(idtarget);
				
				//By security
				try{
					g1a.GetNodeFromIdNode(N.GetIdNode());
					//Ok N is from G1, link to G2
					E.SetIdSource(g2a.GetIdNodeAtRandom());
				}
				catch(RomException e3){
					//Ok N is from G2, link to G1
					E.SetIdSource(g1a.GetIdNodeAtRandom());										
				}		
				
				
			}
			catch(RomException e2){
				throw new RomException("Error Edge not connected at all, shouldnt happened");
			}
			
		}
		
		
		try{
			GetNodeFromIdNode(idtarget);					
		}
		catch(RomException e){
			
			//Second node not valid		
			try{
				// Same side test as above, applied to a missing target, using the source node that
				// is present.
				N = GetNodeFromIdNode(idsource);
				
				//By security
				try{
					g1a.GetNodeFromIdNode(N.GetIdNode());
					//Ok N is from G1, link to G2
					E.SetIdTarget(g2a.GetIdNodeAtRandom());
				}
				catch(RomException e3){
					//Ok N is from G2, link to G1
					E.SetIdTarget(g1a.GetIdNodeAtRandom());										
				}		
				
				
			}
			catch(RomException e2){
				throw new RomException("Error Edge not connected at all, shouldnt happened");
			}
			
		}		
		
	}
}


/**
 * Give an idnode at random
 * @return
 * @throws RomException 
 */
private int GetIdNodeAtRandom() throws RomException{
	
	Enumeration en = LstNode.elements();
	
	Random r = new Random();
	// Uniform pick by enumeration position. An empty node table makes nextInt(0) throw
	// IllegalArgumentException before the loop starts.
	int alea = r.nextInt(LstNode.size());
	int i=0;
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
	
		if(i == alea)
			return N.GetIdNode();		
		
		i++;		
	}
	
	throw new RomException("Id node couldnot be processed at random");
}


/**
 * Change an Idnode by another, in the edges and in the node
 * @throws RomException
 */
private void ChangeIdNodeByAnother(int oldid,int newidnode) throws RomException{
	
	// Endpoints are rewritten on every edge, including both ends of a self-loop.
	Enumeration en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		if(E.GetIdSource() == oldid)
			E.SetIdSource(newidnode);
		if(E.GetIdTarget() == oldid)
			E.SetIdTarget(newidnode);		
	}
	
	// The node object takes the new id but stays stored under oldid in LstNode. If oldid is not a
	// node, this throws after the edges have already been changed.
	RomNodeNominal N = GetNodeFromIdNode(oldid);
	N.SetIdNode(newidnode);
		
}








private int MakeIdNode() throws RomException{
	

	// Returns the smallest non-negative id not in use. With n nodes the n+1 values 0..n cannot all
	// be taken, so the loop always finds one. Example: ids {0,1,3} give 2; ids {0,1,2} give 3.
	for (int i = 0; i < (LstNode.size() + 1); i++) {
		
		boolean exist = true;
		
		try{
			GetNodeFromIdNode(i);			
		}
		catch(RomException e){
			exist=false;
		}
		if(!exist)
			return i;
		
	} 
	
	throw new RomException("Error : Cannot make Id node");
}


/**
 * Split this graph into two graphs at a random break point
 * @return
 * @throws RomException 
 */
private Hashtable SplitGraphInTwoAtRandom() throws RomException{
	
	
	
	Random r = new Random();
	
	Hashtable G1aAndG1b = new Hashtable();
	
	RomGraphNominal G1a = GetACopy();
	RomGraphNominal G1b = GetACopy();
		
	// BreakPoint is drawn in [0, n-1] and raised to 1 when it is 0, so G1a keeps BreakPoint nodes
	// and G1b the other n-BreakPoint. Example: with n=5 a draw of 3 gives parts of 3 and 2; a draw
	// of 0 gives 1 and 4.
	int BreakPoint = r.nextInt(LstNode.size());
	int Nbnode = LstNode.size();
	
	
	if(BreakPoint == 0)
		BreakPoint =1;
	
	
	int count = BreakPoint;
	// Removing the node at position BreakPoint repeatedly trims the tail, because each removal
	// shifts the later nodes down one place. Both copies were filled in the same order, so G1a's
	// kept head and G1b's kept tail (below) are complementary.
	while(count < Nbnode){
		RomNodeNominal N = G1a.GetNodeFromIndex(BreakPoint);
		G1a.LstNode.remove(new Integer(N.GetIdNode() + ""));
		count++;
		
	}
	
	count = 0;	
	while(count < BreakPoint){
		RomNodeNominal N = G1b.GetNodeFromIndex(0);
		G1b.LstNode.remove(new Integer(N.GetIdNode() + ""));
		count++;		
	}
		
	// Edges with both ends cut away are dropped here. Edges with one end left survive for the
	// in/out pruning and the rewiring in CrossOver.
	G1a.DeleteEdgeNotLinkedForSplitting();
	G1b.DeleteEdgeNotLinkedForSplitting();
	
	// With n of at least 2 both parts are non-empty; these throws cover n = 1, which CrossOver
	// excludes.
	if(G1a.LstNode.size()==0)
		throw new RomException("error The graph G1a has 0 Node !!\n BP=" + BreakPoint + "   NbNode=" + Nbnode);
	
	if(G1b.LstNode.size()==0)
		throw new RomException("error The graph G1b has 0 Node !!\n BP=" + BreakPoint + "   NbNode=" + Nbnode);
	
	G1aAndG1b.put("0", G1a);
	G1aAndG1b.put("1", G1b);
	
	return G1aAndG1b;
	
}

/**
 * Only edges missing both endpoints are removed; an edge missing just one end passes one of the
 * two lookups.
 */
private void DeleteEdgeNotLinkedForSplitting() throws RomException{
	
	Enumeration en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		
		int idtarget = E.GetIdTarget();
		int idsource = E.GetIdSource();
		int idedge = E.GetEdgeId();
		
 
		try{
			GetNodeFromIdNode(idtarget);					
		}
		catch(RomException e){
			
			//Target node not valid		
			try{
				GetNodeFromIdNode(idsource);				
			}
			catch(RomException e2){
				this.DeleteEdge(idedge);
			}
			
		}	
		
		
	}
	
}

/**
 * Removes any edge whose target is absent, whatever its source.
 */
private void DeleteInEdgeNotLinkedForSplitting() throws RomException{
	
	Enumeration en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		
		
		int idtarget = E.GetIdTarget();
		int idedge = E.GetEdgeId();
		
 
		try{
			GetNodeFromIdNode(idtarget);					
		}
		catch(RomException e){			
			this.DeleteEdge(idedge);			
		}	
		
		
	}
	
}

/**
 * Removes any edge whose source is absent, whatever its target.
 */
private void DeleteOutEdgeNotLinkedForSplitting() throws RomException{
	
	Enumeration en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		
		
		int idsource = E.GetIdSource();
		int idedge = E.GetEdgeId();
		
 		
			try{
				GetNodeFromIdNode(idsource);				
			}
			catch(RomException e2){
				this.DeleteEdge(idedge);
			}	
	
		
	}
	
}






/**
 * Make a mutated graph
 * @param typeOfMutation
 * @return
 * @throws RomException
 */
public RomGraphNominal Mutation(Hashtable typeOfMutation) throws RomException{	
	
	// Works on a copy, so this graph is not changed. The type is a random key of typeOfMutation,
	// whose values are never read; an empty table makes nextInt throw IllegalArgumentException.
	RomGraphNominal gchild = GetACopy();
	
	String Type = ChooseMutationAtRandom(typeOfMutation);
	
	Random r = new Random();
	
	// The label and id pools are snapshots taken before the edit, so added or substituted labels
	// always come from labels already present in the graph.
	String[] AllLabelNode = new String[gchild.LstNode.size()]; 
	int[] AllIdNode = new int[gchild.LstNode.size()];
	String[] AllLabelEdge =  new String[gchild.LstEdge.size()];
	
	gchild.FillUpTabs(AllLabelNode,AllLabelEdge,AllIdNode);
	
	
	
	
	
	
	
	// Needs at least one node so the node label pool is not empty.
	if( Type.equals("AddNode") && (gchild.LstNode.size() > 0)){
		
		RomNodeNominal N = gchild.MakeRandomNode(AllLabelNode);
		gchild.AddNode(N);
		
	}
	
	// Needs at least one existing edge so the edge label pool is not empty; the endpoints are
	// drawn from the node id pool.
	if( Type.equals("AddEdge") && (gchild.LstEdge.size() > 0) ){
		
		RomEdgeNominal E = gchild.MakeRandomEdge(AllIdNode,AllLabelEdge);
		gchild.AddEdge(E);
		
	}
	
	
	
	if( Type.equals("DeleteEdge") && (gchild.LstEdge.size() > 1) ){
		
		//The second test keeps at least one edge in the child
		int index = r.nextInt(gchild.LstEdge.size());
		int id = gchild.GetEdgeFromIndex(index).GetEdgeId();		
		gchild.DeleteEdge(id);
		
	}
	
	
	// Keeps at least one node; DeleteNode also removes every edge touching the chosen node.
	if( Type.equals("DeleteNode") && (gchild.LstNode.size() > 1) ){
		
		int index = r.nextInt(gchild.LstNode.size());
		int id = gchild.GetNodeFromIndex(index).GetIdNode();		
		gchild.DeleteNode(id);		
		
	}
	

	if( (gchild.LstNode.size() > 0) && Type.equals("SubstituteLabelNode")  ){
		
		RomNodeNominal N = gchild.GetNodeFromIndex(r.nextInt(gchild.LstNode.size()));
		N.SetLabel(gchild.GetALabelNodeAtRandom(AllLabelNode));
		
	}
	
	if( (gchild.LstEdge.size() > 0) && Type.equals("SubstituteLabelEdge")  ){
		
		RomEdgeNominal E = gchild.GetEdgeFromIndex(r.nextInt(gchild.LstEdge.size()));
		E.SetLabel(gchild.GetALabelEdgeAtRandom(AllLabelEdge));		
	}
	
	
	// An unknown type, or a type whose size condition fails, returns the copy unchanged apart from
	// this file name.
	gchild.SetFileName(gchild.GetGraphClass() + gchild.GetIdGraph());
	
	return gchild;	
}


/**
 * The caller sizes the arrays from the same tables. AllLabelNode[i] and AllIdNode[i] come from the
 * same node. A label appears once per occurrence, so a uniform draw favours frequent labels: the
 * pool A, A, B yields A two times in three.
 */
private void FillUpTabs(String[] AllLabelNode, String[] AllLabelEdge, int[] AllIdNode){
	
	//We fill up the tabs allnode...
	Enumeration en = LstNode.elements();
	int i=0;
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();	
		AllLabelNode[i] = N.GetLabel();	
		AllIdNode[i] = N.GetIdNode();
		i++;
	}
	
	//We fill up the tabs alledge...
	en = LstEdge.elements();
	i=0;
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();	
		AllLabelEdge[i] = E.GetLabel();	
		i++;
	}
}

private RomEdgeNominal MakeRandomEdge(int[] AllIdNode, String[] AllLabelEdge){
	
	String label = GetALabelEdgeAtRandom(AllLabelEdge);
	
	//#1 get an IdNode at random among the nodes
	int Idsource = GetIdNodeAtRandom(AllIdNode);	
	int Idtarget = GetIdNodeAtRandom(AllIdNode);	
	
	RomEdgeNominal E = new RomEdgeNominal(Idsource, Idtarget, label);
	return E;
}


private int GetIdNodeAtRandom(int[] AllIdNode){
	
	Random r = new Random();
	// An empty pool makes nextInt(0) throw IllegalArgumentException.
	int alea = r.nextInt(AllIdNode.length);
	
	return AllIdNode[alea];
	
}

/**
 * Return a Node with a label at random in the list and an id build is the graph
 * @param AllLabelNode
 * @return
 */
private RomNodeNominal MakeRandomNode(String[] AllLabelNode){
	
	String label = GetALabelNodeAtRandom(AllLabelNode);	
	// Starts at size+1 and climbs to a free key. Example: with ids 0,1,2 the size is 3, the start
	// is 4, which is free, so id 3 stays unused.
	int Idnode = LstNode.size()+1;
	while(LstNode.containsKey(new Tools().ConvIntToInteger(Idnode)))
		Idnode++;
	
	RomNodeNominal N = new RomNodeNominal(Idnode,label);
	return N;
}


private String GetALabelNodeAtRandom(String[] AllLabelNode){

Random r = new Random();
int alea = r.nextInt(AllLabelNode.length);

return AllLabelNode[alea];

}

private String GetALabelEdgeAtRandom(String[] AllLabelEdge){

Random r = new Random();
int alea = r.nextInt(AllLabelEdge.length);

return AllLabelEdge[alea];

}


private String ChooseMutationAtRandom(Hashtable typeOfMutation){
	
	Random r = new Random();
	// Uniform over the keys in enumeration order. With a non-empty table the drawn position is
	// always reached, so null is not returned.
	int alea = r.nextInt(typeOfMutation.size());
	int i=0;
	Enumeration en = typeOfMutation.keys();
	while (en.hasMoreElements()) {
		String mut = (String) en.nextElement();	
		
		if(i == alea)
			return mut;
		
		i++;
	}
	
	
	return null;
}

public RomGraphNominal GetACopy(){
	
	// The copy keeps Directed, Id, Classe and the file name, but gets fresh probe tables from Init
	// and FingerPrintExtracted false.
	RomGraphNominal gchild = new RomGraphNominal(Directed,Id,Classe);
	gchild.SetFileName(GetFileName());
	
	Enumeration en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();		
		gchild.AddNode(N.GetACopy());
	}
	
	en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();		
		// AddEdge renumbers the copies 0..m-1 in enumeration order, so edge ids can differ from
		// the original's: ids {0,5} become 0 and 1.
		gchild.AddEdge(E.GetACopy());
	}
	
	return gchild;
	
}


public void ExtractFingerPrint1(){
	
	Hashtable CommunNode = new Hashtable();
	
	Enumeration en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
		// Hashtable.contains tests values, which equal the keys here. The first sighting of a
		// label in this pass stores 1, replacing any earlier count, and each later sighting adds
		// one.
		if(!CommunNode.contains(N.GetLabel())){
			CommunNode.put(N.GetLabel(), N.GetLabel());
			Probe0.put(N.GetLabel(), new Integer("1"));
		}
		else{
			Integer tmp = (Integer) Probe0.get(N.GetLabel());
			int tmpint = tmp.intValue();
			tmpint++;
			Probe0.put(N.GetLabel(), new Integer(tmpint + ""));
		}
	}
	
	Hashtable CommunEdge = new Hashtable();
	en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
	
		Hashtable lstedge = this.GetInEdgeAdjacentFromNode(N);
		Enumeration ele = lstedge.elements();
		Vector Struc = new Vector();
		// "Empty" is always added, so a node with no in-edges still gets the signature "[Empty]"
		// and every node adds one count. Example: in-edge labels b, a sort to "[Empty, a, b]",
		// since uppercase letters sort before lowercase.
		Struc.add("Empty");
		while (ele.hasMoreElements()) {
			RomEdgeNominal E = (RomEdgeNominal) ele.nextElement();
			Struc.add(E.GetLabel());	
		}
	
		Collections.sort(Struc);
		// A null result means a first sighting, stored with count 1. Otherwise the count is raised
		// under the string form of the stored signature that CheckIfAlreadyExist returned.
		Vector mlist = new GraphDistance().CheckIfAlreadyExist(CommunEdge,Struc); 
	
		if(mlist == null){
			CommunEdge.put(Struc, Struc);
			Probe1In.put(Struc.toString(), new Integer("1"));
		}
		else{
			Integer tmp = (Integer) Probe1In.get(mlist.toString());
			int tmpint = tmp.intValue();
			tmpint++;
			Probe1In.put(mlist.toString(), new Integer(tmpint + ""));
		}
	}
	
	
	// Same procedure for out-edges into Probe1Out, with a fresh table of seen signatures so in and
	// out signatures are counted apart.
	CommunEdge = new Hashtable();
	en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
	
		Hashtable lstedge = this.GetOutEdgeAdjacentFromNode(N);
		Enumeration ele = lstedge.elements();
		Vector Struc = new Vector();
		Struc.add("Empty");
		while (ele.hasMoreElements()) {
			RomEdgeNominal E = (RomEdgeNominal) ele.nextElement();
			Struc.add(E.GetLabel());	
		}
	
		Collections.sort(Struc);
		Vector mlist = new GraphDistance().CheckIfAlreadyExist(CommunEdge,Struc); 
	
		if(mlist == null){
			CommunEdge.put(Struc, Struc);
			Probe1Out.put(Struc.toString(), new Integer("1"));
		}
		else{
			Integer tmp = (Integer) Probe1Out.get(mlist.toString());
			int tmpint = tmp.intValue();
			tmpint++;
			Probe1Out.put(mlist.toString(), new Integer(tmpint + ""));
		}
	}
	
	FingerPrintExtracted=true;
}


/**
 * Writes only to Probe0: the node label counts, plus one signature per node made of its sorted
 * in-edge labels and sorted out-edge labels. There is no "Empty" marker, so an isolated node gives
 * "[]|[]"; in-label a with out-labels c, b gives "[a]|[b, c]". Probe1In and Probe1Out are not
 * touched.
 */
public void ExtractFingerPrint(){
	
	Hashtable CommunNode = new Hashtable();
	
	Enumeration en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
		if(!CommunNode.contains(N.GetLabel())){
			CommunNode.put(N.GetLabel(), N.GetLabel());
			Probe0.put(N.GetLabel(), new Integer("1"));
		}
		else{			
			Integer tmp = (Integer) Probe0.get(N.GetLabel());
			int tmpint = tmp.intValue();
			tmpint++;
			Probe0.put(N.GetLabel(), new Integer(tmpint + ""));
		}
	}
	
	en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
	
		Hashtable lstedge = this.GetInEdgeAdjacentFromNode(N);
		Enumeration ele = lstedge.elements();
		Vector Struc = new Vector();		
		while (ele.hasMoreElements()) {
			RomEdgeNominal E = (RomEdgeNominal) ele.nextElement();
			Struc.add(E.GetLabel());	
		}
	
		Collections.sort(Struc);
		Hashtable lstedge1 = this.GetOutEdgeAdjacentFromNode(N);
		Enumeration ele1 = lstedge1.elements();
		Vector Struc1 = new Vector();
		while (ele1.hasMoreElements()) {
			RomEdgeNominal E = (RomEdgeNominal) ele1.nextElement();
			Struc1.add(E.GetLabel());	
		}		
		Collections.sort(Struc1);
	
		String empreint = Struc.toString() + "|" + Struc1.toString();
		
		// Keys equal values, so containsValue works as a key test; label keys and signature keys
		// share CommunNode and Probe0.
		if(!CommunNode.containsValue(empreint)){
			CommunNode.put(empreint, empreint);
			Probe0.put(empreint.toString(), new Integer("1"));
		}
		else{
			Integer tmp = (Integer) Probe0.get(empreint.toString());
			int tmpint = tmp.intValue();
			tmpint++;
			Probe0.put(empreint.toString(), new Integer(tmpint + ""));
		}
	}
	
	
	FingerPrintExtracted=true;
}




/**
 * Probe0 receives the node label counts plus one count per edge triple
 * "sourceLabel_edgeLabel_targetLabel". Example: an edge labeled x from a node labeled A to a node
 * labeled B counts under "A_x_B".
 */
public void ExtractFingerPrint4(){
	
	Hashtable CommunNode = new Hashtable();
	
	Enumeration en = LstNode.elements();
	while (en.hasMoreElements()) {
		RomNodeNominal N = (RomNodeNominal) en.nextElement();
		if(!CommunNode.contains(N.GetLabel())){
			CommunNode.put(N.GetLabel(), N.GetLabel());
			Probe0.put(N.GetLabel(), new Integer("1"));
		}
		else{			
			Integer tmp = (Integer) Probe0.get(N.GetLabel());
			int tmpint = tmp.intValue();
			tmpint++;
			Probe0.put(N.GetLabel(), new Integer(tmpint + ""));
		}
	}
	
	en = LstEdge.elements();
	while (en.hasMoreElements()) {
		RomEdgeNominal E = (RomEdgeNominal) en.nextElement();
		int idnodesource = E.GetIdSource();
		int idnodetarget = E.GetIdTarget();
		
		RomNodeNominal NS = null; 
		RomNodeNominal NT = null;
		
		// An edge whose source or target is not a node throws RomException here and is skipped
		// without any count.
		try {
			NS = GetNodeFromIdNode(idnodesource);
			NT = GetNodeFromIdNode(idnodetarget);			
			
			String prob1 = NS.GetLabel() + "_" + E.GetLabel() + "_" + NT.GetLabel();
			
			if(!CommunNode.contains(prob1)){
				CommunNode.put(prob1, prob1);
				Probe0.put(prob1, new Integer("1"));
			}
			else{			
				Integer tmp = (Integer) Probe0.get(prob1);
				int tmpint = tmp.intValue();
				tmpint++;
				Probe0.put(prob1, new Integer(tmpint + ""));
			}
			
			
		} catch (RomException e) {}
		
		
		
		
	}
	
	FingerPrintExtracted=true;
}
}
