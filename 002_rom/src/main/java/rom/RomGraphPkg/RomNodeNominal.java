/*
 * Holds a node's integer id and label, and converts it to and from a JDOM RomNodeNominal element
 * whose IdNode attribute and Label child ReadXmlFormat reads back.
 */
package rom.RomGraphPkg;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public class RomNodeNominal {
private int IdNode;
private String Label;


public RomNodeNominal(int Idnode,String label)
{
	SetIdNode(Idnode);
	SetLabel(label);
}
public RomNodeNominal(Element Node)
{
	ReadXmlFormat(Node) ;
}
public int GetIdNode()
{
	return IdNode;
}
public void SetIdNode(int id)
{
	IdNode=id;
}
public String GetLabel()
{
	return Label;
}
public void SetLabel(String s)
{
	Label=s;
}
public void WriteXmlFormat(Element root)
{
	Element XmlNode= new Element("RomNodeNominal");
	root.addContent(XmlNode);
	Attribute att= new Attribute("IdNode",""+IdNode);
	XmlNode.setAttribute(att);
	Element XmlLabel = new Element("Label");
	XmlNode.addContent(XmlLabel);
	XmlLabel.setText(Label);
}
/**
 * If IdNode is not an integer, the exception is only printed and Label keeps its previous value,
 * which is null when called from the Element constructor.
 */
public void  ReadXmlFormat (Element Node) 
{
	try {
		IdNode =Node.getAttribute("IdNode").getIntValue();
		Label=Node.getChild("Label").getText();
	} catch (DataConversionException e) {
		e.printStackTrace();
	}

	
}
public RomNodeNominal GetACopy()
{
	RomNodeNominal N= new RomNodeNominal(IdNode,Label);
	return N;
}
}
