/*
 * Holds one labelled directed edge as source and target node ids plus its own edge id, and
 * converts it to and from a JDOM element in the layout WriteXmlFormat writes.
 */
package rom.RomGraphPkg;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public class RomEdgeNominal {
	private String Label;
	private int IdSource,IdTarget,IdEdge;
	
	
	
	/**
	 * IdEdge is not set here and stays 0 until SetEdgeId is called.
	 */
	public RomEdgeNominal(int idsource,int idtarget,String label)
	{
		SetIdSource(idsource);
		SetIdTarget(idtarget);
		SetLabel(label);
	}
	public RomEdgeNominal(Element Edge)
	{
		ReadXmlFormat( Edge);
	}
	public void SetEdgeId(int id)
	{
		IdEdge=id;
	}
	public int  GetEdgeId()
	{
		return IdEdge;
	}
	public String GetLabel()
	{
		return Label;
	}
	public void SetLabel(String l)
	{
		Label=l;
	}
	public void SetIdSource(int id)
	{
		IdSource=id;
	}
	public void SetIdTarget(int id)
	{
		IdTarget=id;
	}
	public int GetIdSource()
	{
		return IdSource;
	}
	public int GetIdTarget()
	{
		return IdTarget;
	}
	
	/**
	 * Appends a RomEdgeNominal element with IdEdge as an attribute and IdSource, IdTarget and
	 * Label as child elements.
	 */
	public void WriteXmlFormat (Element root)
	{
		Element XmlEdge= new Element("RomEdgeNominal");
		root.addContent(XmlEdge);
		Attribute att= new Attribute("IdEdge",""+IdEdge);
		XmlEdge.setAttribute(att);
		
		Element XmlLabel = new Element("IdSource");
		XmlEdge.addContent(XmlLabel);
		XmlLabel.setText(""+IdSource);
		
		 XmlLabel = new Element("IdTarget");
		XmlEdge.addContent(XmlLabel);
		XmlLabel.setText(""+IdTarget);
		 XmlLabel = new Element("Label");
		XmlEdge.addContent(XmlLabel);
		XmlLabel.setText(""+Label);
		
	}
/**
 * If the IdEdge attribute is not an integer, the exception is only printed and the other fields
 * are left unread.
 */
public void  ReadXmlFormat (Element Edge) 
	{
		try {
			IdEdge =Edge.getAttribute("IdEdge").getIntValue();
			IdSource=Integer.parseInt(Edge.getChild("IdSource").getText());
			IdTarget=Integer.parseInt(Edge.getChild("IdTarget").getText());
			Label=Edge.getChild("Label").getText();
		} catch (DataConversionException e) {
			e.printStackTrace();
		}
	
		
	}
/**
 * The copy keeps source, target and label, but its edge id is 0.
 */
public RomEdgeNominal GetACopy()
{
	RomEdgeNominal E= new RomEdgeNominal(IdSource,IdTarget,Label);
	return E;
}
}
