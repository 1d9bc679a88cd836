package rom.RomXmlDocPkg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class RomXmlDoc {

	/**
	 * Create an empty document with its root
	 * @param rootName Name of the root element
	 * @return The new document
	 */
	public Document CreateXmlDoc(String rootName){
		return new Document(new Element(rootName));
	}

	/**
	 * Read a xml file
	 * @param fileName Name of the xml file
	 * @return The document read
	 */
	public Document ReadXmlDoc(String fileName) throws JDOMException, IOException{
		// Throws when the file is missing or is not well-formed XML.
		return new SAXBuilder().build(new File(fileName));
	}

	/**
	 * Save the document in a xml file
	 * @param fileName Name of the xml file
	 * @param doc Document to save
	 */
	public void enregistre(String fileName, Document doc){
		// The stream is closed in every case. A write error is only printed, so the caller cannot
		// tell that the save failed.
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			// Two-space indent, with line breaks.
			new XMLOutputter("  ", true).output(doc, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
