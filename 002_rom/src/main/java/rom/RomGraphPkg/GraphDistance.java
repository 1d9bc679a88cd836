package rom.RomGraphPkg;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import rom.Tools;

public class GraphDistance {
	
	/**
	 * Probing distance: the node probe averaged with the mean of the out- and in-edge probes.
	 */
	public double  GraphProbing  (RomGraphNominal g1,RomGraphNominal g2)
	{
		// Weights: the node probe counts for half, and each edge probe for a quarter. Example:
		// Probe0=0.6, Out=0.2, In=0.4 gives (0.6+(0.2+0.4)/2)/2 = 0.45.
		return (Probe0(g1,g2)+ ( Probe1Out(g1,g2)+Probe1In(g1,g2))/2.0  )  /2.0;
		
	}
	
	/**
	 * Compares how many nodes carry each label in g1 and in g2. Returns sum|c1-c2| / sum(c1+c2),
	 * which lies in 0..1 and is 0 when both graphs hold the same label multiset. Example: g1
	 * {A,A,B}, g2 {A,C} gives 3/5 = 0.6. With no nodes in either graph it is 0.0/0.0, which is
	 * NaN.
	 */
	private double Probe0(RomGraphNominal g1,RomGraphNominal g2)
	{
		Hashtable<String,String> CommunNode = new Hashtable<String,String>(); // will be the node of g1 and g2 totaly disjoint
		Hashtable<String,Integer> NumberG1 = new Hashtable<String,Integer>(); // will contain for each node, the number in g1
		Hashtable<String,Integer> NumberG2 = new Hashtable<String,Integer>();// will contain for each node, the number in g2
		Enumeration<RomNodeNominal> en= g1.LstNode.elements();
		while (en.hasMoreElements())
		{
			RomNodeNominal N = en.nextElement();
			// Keys and values are the same label, so Hashtable.contains, which searches values,
			// acts as a key test here.
			if (!CommunNode.contains(N.GetLabel()))
			{
				CommunNode.put(N.GetLabel(), N.GetLabel());
				NumberG1.put(N.GetLabel(), Integer.valueOf("1"));
				NumberG2.put(N.GetLabel(), Integer.valueOf("0"));
				
			}
			else
			{
				Integer tmp = NumberG1.get(N.GetLabel());
				int tmpint=tmp;
				tmpint++;
				NumberG1.put(N.GetLabel(),Integer.valueOf( ""+tmpint));
			}
		}
		en= g2.LstNode.elements();
		while (en.hasMoreElements())
		{
			RomNodeNominal N = en.nextElement();
			if (!CommunNode.contains(N.GetLabel()))
			{
				CommunNode.put(N.GetLabel(), N.GetLabel());
				NumberG2.put(N.GetLabel(), Integer.valueOf("1"));
				// Every label is put into both count tables together, so both always hold the same
				// key set.
				NumberG1.put(N.GetLabel(), Integer.valueOf("0"));
			}
			else
			{
				Integer tmp = NumberG2.get(N.GetLabel());
				int tmpint=tmp;
				tmpint++;
				NumberG2.put(N.GetLabel(),Integer.valueOf( ""+tmpint));
			}
		}
		int norm =0;
		int sum =0;
		// The two enumerations are walked in step. They pair counts of the same label only because
		// both tables got the same keys in the same order.
		Enumeration<Integer> one = NumberG1.elements();
		Enumeration<Integer> two = NumberG2.elements();
		while (one.hasMoreElements())
		{
			int val1= one.nextElement();
			int val2 = two.nextElement();
			sum+=Math.abs(val1-val2);
			norm+=Math.abs(val1+val2);
		}
		return (double)sum/((double)norm);
	}
	
	/**
	 * Like Probe0, but each node is reduced to the sorted multiset of its in-edge labels, and the
	 * graphs are compared on how many nodes share each multiset.
	 */
	private double Probe1In (RomGraphNominal g1,RomGraphNominal g2)
	{
		Hashtable<Vector<String>,Vector<String>> CommunEdge = new Hashtable<Vector<String>,Vector<String>>(); // will be the Edge list  of g1 and g2 totaly disjoint
		Hashtable<Vector<String>,Integer> NumberG1 = new Hashtable<Vector<String>,Integer>(); // will contain for each Edge, the number in g1
		Hashtable<Vector<String>,Integer> NumberG2 = new Hashtable<Vector<String>,Integer>();// will contain for each Edge, the number in g2
		Enumeration<RomNodeNominal> en= g1.LstNode.elements();
		while (en.hasMoreElements())  // we look for the number of edge of each kind appearing in g1
		 {
			RomNodeNominal N = en.nextElement();
			Hashtable<Integer,RomEdgeNominal>lstedge= g1.GetInEdgeAdjacentFromNode(N);
			Enumeration<RomEdgeNominal> ele = lstedge.elements();
			Vector <String> Struc = new Vector<String>();
			// A node with no in-edges still yields the structure ["Empty"], so such nodes are
			// counted too.
			Struc.add("Empty");// each structure begin by a label Empty in order to have at least one element in the Vector
			while(ele.hasMoreElements())
			{
				RomEdgeNominal E = ele.nextElement();
				Struc.add(E.GetLabel());
			}
			// Sorting makes the structure independent of edge order. Vector equals and hashCode go
			// by content, so equal label lists match as keys.
			Collections.sort(Struc);
			Vector mlist= CheckIfAlreadyExist(CommunEdge,Struc); // seek if edge already exists
			if (mlist==null)
			{
				// Struc is used as a key and must not be changed after this put, or its hash would
				// no longer find it.
				CommunEdge.put(Struc, Struc);
				NumberG1.put(Struc, Integer.valueOf("1"));
				NumberG2.put(Struc,Integer.valueOf("0"));
			}
			else
			{
				// mlist is the new Struc, not the stored key. It still finds the entry because
				// Vector lookup is by content.
				Integer tmp = NumberG1.get(mlist);
				int tmpint=tmp;
				tmpint++;
				NumberG1.put(mlist,Integer.valueOf( ""+tmpint));
			}
		}
		en= g2.LstNode.elements(); // we look for the number of edge of each kind appearing in g2
		while (en.hasMoreElements())
		 {
			RomNodeNominal N = en.nextElement();
			Hashtable <Integer,RomEdgeNominal> lstedge= g2.GetInEdgeAdjacentFromNode(N);
			Enumeration<RomEdgeNominal> ele = lstedge.elements();
			Vector<String> Struc = new Vector<String>();
			Struc.add("Empty");// each structure begin by a label Empty in order to have at least one element in the Vector
			while(ele.hasMoreElements())
			{
				RomEdgeNominal E = ele.nextElement();
				Struc.add(E.GetLabel());	
			}
			Collections.sort(Struc);
			Vector<String> mlist= CheckIfAlreadyExist(CommunEdge,Struc);
			if (mlist==null)// seek if edge already exists
			{
				CommunEdge.put(Struc, Struc);
				NumberG1.put(Struc, Integer.valueOf("0"));
				NumberG2.put(Struc,Integer.valueOf("1"));
			}
			else
			{
				Integer tmp = NumberG2.get(mlist);
				int tmpint=tmp;
				tmpint++;
				NumberG2.put(mlist,Integer.valueOf( ""+tmpint));// Increment the edge of type Struc in g2
			}
		}
		int norm =0;
		int sum =0;
		Enumeration<Integer> one = NumberG1.elements();
		Enumeration<Integer> two = NumberG2.elements();
		while (one.hasMoreElements())
		{
			int val1= one.nextElement();
			int val2 = two.nextElement();
			sum+=Math.abs(val1-val2);
			norm+=Math.abs(val1+val2);
		}
		return (double)sum/(double)norm;
		
			
		
	}
	  /**
	   * Same as Probe1In, but on out-edge labels. Example: out-edges b,a give ["Empty","a","b"].
	   */
	  private double Probe1Out (RomGraphNominal g1,RomGraphNominal g2)
	  {
		Hashtable<Vector<String>,Vector<String>> CommunEdge = new Hashtable<Vector<String>,Vector<String>>(); // will be the Edge list  of g1 and g2 totaly disjoint
		Hashtable<Vector<String>,Integer> NumberG1 = new Hashtable<Vector<String>,Integer>(); // will contain for each Edge, the number in g1
		Hashtable<Vector<String>,Integer> NumberG2 = new Hashtable<Vector<String>,Integer>();// will contain for each Edge, the number in g2
		Enumeration<RomNodeNominal> en= g1.LstNode.elements(); // we look for the number of edge of each kind appearing in g1
		while (en.hasMoreElements())
		 {
			RomNodeNominal N = en.nextElement();
			Hashtable <Integer,RomEdgeNominal> lstedge= g1.GetOutEdgeAdjacentFromNode(N);
			Enumeration<RomEdgeNominal> ele = lstedge.elements();
			Vector<String>  Struc = new Vector<String>();
			Struc.add("Empty");// each structure begin by a label Empty in order to have at least one element in the Vector
					while(ele.hasMoreElements())
					{
					 RomEdgeNominal E = ele.nextElement();
					 Struc.add(E.GetLabel());
					 }
				Collections.sort(Struc);  // sorted so that the same labels always give the same structure
				Vector<String> mlist= CheckIfAlreadyExist(CommunEdge,Struc);
				if (mlist==null)// seek if edge already exists
				{
					CommunEdge.put(Struc, Struc);
					NumberG1.put(Struc, Integer.valueOf("1"));
					NumberG2.put(Struc,Integer.valueOf("0"));
				}
				else
				{
					Integer tmp = NumberG1.get(mlist);
					int tmpint=tmp;
					tmpint++;
					NumberG1.put(mlist,Integer.valueOf( ""+tmpint)); // Increment the edge of type Struc in g1
				}
			}
		en= g2.LstNode.elements(); // we look for the number of edge of each kind appearing in g2
		while (en.hasMoreElements())
		 {
			RomNodeNominal N = en.nextElement();
			Hashtable<Integer,RomEdgeNominal> lstedge= g2.GetOutEdgeAdjacentFromNode(N);
			Enumeration<RomEdgeNominal> ele = lstedge.elements();
			Vector<String>  Struc = new Vector<String>();
			Struc.add("Empty");// each structure begin by a label Empty in order to have at least one element in the Vector
			while(ele.hasMoreElements())
			{
				 RomEdgeNominal E = ele.nextElement();
				 Struc.add(E.GetLabel());
			}
			Collections.sort(Struc); // sorted so that the same labels always give the same structure
			Vector<String> mlist= CheckIfAlreadyExist(CommunEdge,Struc);
			if (mlist==null)// seek if edge already exists
			{
				CommunEdge.put(Struc, Struc);
				NumberG1.put(Struc, Integer.valueOf("0"));
				NumberG2.put(Struc,Integer.valueOf("1"));
			}
			else
			{
				Integer tmp = NumberG2.get(mlist);
				int tmpint=tmp;
				tmpint++;
				NumberG2.put(mlist,Integer.valueOf( ""+tmpint));// Increment the edge of type Struc in g2
			}
		}
		int norm =0;
		int sum =0;
		Enumeration<Integer> one = NumberG1.elements();
		Enumeration<Integer> two = NumberG2.elements();
		while (one.hasMoreElements())
		{
			int val1= one.nextElement();
			int val2 = two.nextElement();
			sum+=Math.abs(val1-val2);
			norm+=Math.abs(val1+val2);
		}
		return (double)sum/(double)norm;
	}
	  /**
	   * Returns the given vector if an equal one is already stored, else null. The check is by
	   * content.
	   */
	  public Vector<String> CheckIfAlreadyExist( Hashtable<Vector<String>,Vector<String>> communEdge,Vector<String> struc)
	  {
		  boolean ans=  communEdge.containsValue(struc);
		  if (ans)
		  {
			  return struc;
		  }
		  return null;
	  }
	  /**
	   * Linear scan of the values; returns the stored equal string, or null.
	   */
	  private String CheckIfAlreadyExist( Hashtable<String,String> communEdge,String struc)
	  {
		  Enumeration<String> en = communEdge.elements();
		  while (en.hasMoreElements())
		  {
			  String l=en.nextElement();
			  if (struc.equals(l))
			  {
				  return l;
			  }
		  }
		  return null;
	  }
	  
	  /**
	   * Works on the fingerprints precomputed in the graphs' Probe0, Probe1In and Probe1Out
	   * tables. All three are pooled into one sum and norm, so each probe weighs by its total
	   * count rather than being averaged.
	   */
	  public double GraphProbing (RomGraphNominal g1,RomGraphNominal g2,String fingerprintExtracted)
	  {
		 double norm =0.0;
		 double sum=0.0; 
		 // After the message, execution goes on and reads the tables anyway.
		 if (! g1.FingerPrintExtracted)
		 {
			 System.out.println("error the fingerprint has not been extracted from the graph");
			 new Tools().ReadConsole();
		 }
		 if (! g2.FingerPrintExtracted)
		 {
			 System.out.println("error the fingerprint has not been extracted from the graph");
			 new Tools().ReadConsole();
		 }
		 
		 Hashtable<String,String>NodeDone= new Hashtable<String,String>();
		 Enumeration<String> en = g1.Probe0.keys();
		 while (en.hasMoreElements())
		 {
			 String lab = en.nextElement();
			 Integer p1 = g1.Probe0.get(lab);
			 Integer p2 = g2.Probe0.get(lab);
			 NodeDone.put(lab, lab);
			 // A label missing from the other graph counts as 0 there. Example: g1 {A:2}, g2
			 // {A:1,B:1} gives sum 2, norm 4.
			 if (p2==null)
			 {
				 sum+=Math.abs(p1-0);
				 norm+=Math.abs(p1);
			 }
			 else
			 {
				 sum+= Math.abs(p1-p2);
				 norm+=Math.abs(p1+p2);
			 }
		 }
		 en = g2.Probe0.keys();
		 while (en.hasMoreElements())
		 {
			 String lab = en.nextElement();
			 // Labels already handled from g1 are skipped, so shared labels are counted once.
			 if (!NodeDone.containsKey(lab))
			 {
				 Integer p1 = g2.Probe0.get(lab);
				 Integer p2 = g1.Probe0.get(lab);
				 NodeDone.put(lab, lab);
				 if (p2==null)
				 {
					 sum+=Math.abs(p1-0);
					 norm+=Math.abs(p1);
				 }
				 else
				 {
					 sum+= Math.abs(p1-p2);
					 norm+=Math.abs(p1+p2);
				 }
			 }
		 }
		 
		 // Reset for each probe, since each table has its own key space.
		 NodeDone= new Hashtable<String,String>();
		 en = g1.Probe1In.keys();
		 while (en.hasMoreElements())
		 {
			 String lab = en.nextElement();
			 if (!NodeDone.containsKey(lab))
			 {
				 Integer p1 = g1.Probe1In.get(lab);
				 Integer p2 = g2.Probe1In.get(lab);
				 NodeDone.put(lab, lab);
				 if (p2==null)
				 {
					 sum+=Math.abs(p1-0);
					 norm+=Math.abs(p1);
				 }
				 else
				 {
					 sum+= Math.abs(p1-p2);
					 norm+=Math.abs(p1+p2);
				 }
			 }
			 
		 }
		 en = g2.Probe1In.keys();
		 while (en.hasMoreElements())
		 {
			 String lab = en.nextElement();
			 if (!NodeDone.containsKey(lab))
			 {
				 Integer p1 = g2.Probe1In.get(lab);
				 Integer p2 = g1.Probe1In.get(lab);
				 NodeDone.put(lab, lab);
				 if (p2==null)
				 {
					 sum+=Math.abs(p1-0);
					 norm+=Math.abs(p1);
				 }
				 else
				 {
					 sum+= Math.abs(p1-p2);
					 norm+=Math.abs(p1+p2);
				 }
			 }
		 }
		 
		 NodeDone= new Hashtable<String,String>();
		 en = g1.Probe1Out.keys();
		 while (en.hasMoreElements())
		 {
			 String lab = en.nextElement();
			 if (!NodeDone.containsKey(lab))
			 {
				 Integer p1 = g1.Probe1Out.get(lab);
				 Integer p2 = g2.Probe1Out.get(lab);
				 NodeDone.put(lab, lab);
				 if (p2==null)
				 {
					 sum+=Math.abs(p1-0);
					 norm+=Math.abs(p1);
				 }
				 else
				 {
					 sum+= Math.abs(p1-p2);
					 norm+=Math.abs(p1+p2);
				 }
			 }
			 
		 }
		 en = g2.Probe1Out.keys();
		 while (en.hasMoreElements())
		 {
			 String lab = en.nextElement();
			 if (!NodeDone.containsKey(lab))
			 {
				 Integer p1 = g2.Probe1Out.get(lab);
				 Integer p2 = g1.Probe1Out.get(lab);
				 NodeDone.put(lab, lab);
				 if (p2==null)
				 {
					 sum+=Math.abs(p1-0);
					 norm+=Math.abs(p1);
				 }
				 else
				 {
					 sum+= Math.abs(p1-p2);
					 norm+=Math.abs(p1+p2);
				 }
			 }
		 }
		 
		// Result is NaN when all tables are empty.
		return sum/norm;
		 
	  }

}
