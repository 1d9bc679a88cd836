/* Exemple : un appelant de PSI et de rom. Il rend binaire l'image donnee (niveaux de gris ou
   couleur), la squelettise, ecrit le graphe de regions du squelette, le relit avec rom et affiche
   ses noeuds, ses aretes et sa distance (graph probing) a une copie mutee.
   usage : Example <image> */
package example;

import java.util.Hashtable;

import javax.media.jai.PlanarImage;

import psi.PSI;
import rom.RomGraphPkg.RomEdgeNominal;
import rom.RomGraphPkg.RomGraphNominal;
import rom.RomGraphPkg.RomNodeNominal;

public class Example {

	public static void main(String[] args) throws Exception {
		PlanarImage img = PSI.iFile.imageRead(args[0]);
		if (img.getSampleModel().getNumBands() == 3)
			img = PSI.iCol.colorToGray(img);
		PlanarImage binary = PSI.iCol.grayToBinary(img, 0, 127, 1);	// noir : niveaux 0 a 127
		PlanarImage skeleton = PSI.iLine.skelZS(binary);
		PSI.iRG.includeGraph(skeleton, true, "graph.txt");

		RomGraphNominal g = new RomGraphNominal(1, "example", "graph.txt");
		System.out.println(g.GetNbNodes() + " nodes:");
		for (int i = 0; i < g.GetNbNodes(); i++) {
			RomNodeNominal n = g.GetNodeFromIndex(i);
			System.out.println("  " + n.GetIdNode() + " " + n.GetLabel());
		}
		System.out.println(g.GetNbedges() + " edges:");
		for (int i = 0; i < g.GetNbedges(); i++) {
			RomEdgeNominal e = g.GetEdgeFromIndex(i);
			System.out.println("  " + e.GetIdSource() + " -> " + e.GetIdTarget() + " " + e.GetLabel());
		}

		Hashtable types = new Hashtable();
		for (String t : new String[] {"AddNode", "AddEdge", "DeleteEdge", "DeleteNode",
				"SubstituteLabelNode", "SubstituteLabelEdge"})
			types.put(t, t);
		RomGraphNominal mutated = g.Mutation(types);
		System.out.println("graph probing distance to a mutated copy: " + g.Distance(mutated, 0));
	}
}
