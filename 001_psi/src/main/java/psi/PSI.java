/*
 * Gathers ready-made instances of the image-processing, classification and knowledge-file classes
 * as constants, so callers reach every operation through one interface. Interface fields are
 * implicitly public, static and final, and they are initialised in declaration order the first
 * time one of them is used.
 */
package psi;

import psi.ctl.StatisticalClassification;
import psi.ctl.StructuralClassification;
import psi.ipl.ImageBlobColoring;
import psi.ipl.ImageColor;
import psi.ipl.ImageDistance;
import psi.ipl.ImageFile;
import psi.ipl.ImageFiltering;
import psi.ipl.ImageLine;
import psi.ipl.ImageLineGraph;
import psi.ipl.ImageLogical;
import psi.ipl.ImageMorphology;
import psi.ipl.ImageObject;
import psi.ipl.ImageRegionGraph;
import psi.ipl.ImageStatistical;
import psi.kml.InterfaceFile;
import psi.kml.InterfaceRuleML;
import psi.kml.InterfaceXML;
import psi.kml.InterfaceXSLT;

public interface PSI
{
    
    /**
     * Declared first so that its constructor runs before the later initialisers. It asks for
     * native library installation without overwriting. The later initialisers create the image
     * classes, whose shared IPL base builds native wrapper objects, and those wrappers call
     * System.loadLibrary in their static blocks.
     */
    final static PSILib     psi     = new PSILib(true);
    
     final static ImageFile iFile  = new ImageFile();
	final static ImageObject   iObj   = new ImageObject();
	final static ImageColor    iCol   = new ImageColor();
	final static ImageDistance iDst   = new ImageDistance();
	final static ImageFiltering iFilt   = new ImageFiltering();
	final static ImageMorphology iMorph   = new ImageMorphology();
	final static ImageBlobColoring iBC    = new ImageBlobColoring();
	final static ImageLogical   iLog      = new ImageLogical();
	final static ImageLine      iLine     = new ImageLine();
	final static ImageStatistical iStat   = new ImageStatistical();
	final static ImageRegionGraph iRG     = new ImageRegionGraph();
	final static ImageLineGraph  iLG      = new ImageLineGraph();
	final static StatisticalClassification statC    = new StatisticalClassification();
	final static StructuralClassification strC      = new StructuralClassification();

	final static InterfaceFile inFile  = new InterfaceFile();
	final static InterfaceXML  inXML   = new InterfaceXML();
	final static InterfaceXSLT inXSLT  = new InterfaceXSLT();
	final static InterfaceRuleML inRML = new InterfaceRuleML();


    
  
}
