package psi.kml;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.mandarax.kernel.InferenceEngine;
import org.mandarax.kernel.InferenceException;
import org.mandarax.kernel.KnowledgeBase;
import org.mandarax.kernel.Query;
import org.mandarax.kernel.ResultSet;
import org.mandarax.reference.ResolutionInferenceEngine;
import org.mandarax.xkb.XKBException;
import org.mandarax.xkb.ruleml.RuleML0_8_1Driver;

/** Methode d'utilisation du module d'inference Mandarax avec RuleML en entree sous forme de source
  * contenue prealablement dans un fichier
  */
public class InterfaceRuleML {

  /** Fonction pour lancer une inference directe depuis une source RuleML de faits et regles a partir d'un fichier
    * @param content1 Nom du fichier XML
    * @return result1 Chaine XML du resultat de l'inference, ou null en cas d'erreur
    */
 public String performInference (String content1)
  {
  // importation de la base de source faits et regles
  KnowledgeBase knowledgeBase=baseRead(content1);
  // nouvelle requete
  Query query = knowledgeBase.getQuery ("a query");
  // parametres de la requete
  int maxNb = 1;
  int maxTime = 1;
  String result1=null;
  InferenceEngine inferenceEngine = new ResolutionInferenceEngine ();
  try
  { ResultSet result = inferenceEngine.query (query, knowledgeBase, maxTime, maxNb);
  // Only the first row of the result set is turned into XML.
  result.next();
  // When the inference throws, result1 stays null.
  result1=resultRead(result.getResults());
  }
  catch (InferenceException e) {}
  // resultat base interne
  return(result1);
  }
  
  /** Tableau des resultats RuleML
   */
  String resultRead(Map content)
  {
  // Values are counted first to size the array, then converted in a second pass.
  String[] result=null;
   Collection content1=content.values();
   int count1=0;
    Iterator iter = content1.iterator();
    while (iter.hasNext()) { iter.next(); count1++; }
    result=new String[count1];
    iter=content1.iterator();
    count1=0;
    while (iter.hasNext()) { result[count1]=iter.next().toString();
    // A value with fewer than two characters makes substring throw.
    result[count1]=result[count1].substring(1,result[count1].length()-1);//enlever le premier et le dernier caractere
    count1++; }
  // action complementaire de creation de la chaine final
  String reply=resultCreate(result);
  return(reply);
  }
  
  /** Creation de la chaine XML des resultats RuleML
   */
  String resultCreate(String reply[])
  { String buffer="";
     // One <var> per value, in the order the map's values are iterated.
     buffer+="<result>"+'\n';
     buffer+=" <_body>"+'\n';
     buffer+="  <atom>"+'\n';
     for (int i=0;i<reply.length;i++)
     {
     buffer+="   <var>"+reply[i]+"</var>"+'\n';
     }
     buffer+="  </atom>"+'\n';
     buffer+=" </_body>"+'\n';
     buffer+="</result>"+'\n'+'\n';
  return(buffer);
  }
  
  /** Conversion du fichier RuleML en base de connaissances Mandarax
    * @param fileURL nom du fichier XML
    * @return base de connaissances importee, ou null en cas d'erreur
    */
   KnowledgeBase baseRead(String fileURL)
   {
   // importation de la base de source faits et regles
    SAXBuilder builder = new SAXBuilder();
   // pas de resolution des entites externes
   builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
   builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   // document stays null when parsing throws JDOMException.
   Document document=null;
   try { document = builder.build(new File(fileURL)); } 
   catch (JDOMException e) {}
   RuleML0_8_1Driver driver = new RuleML0_8_1Driver();
   KnowledgeBase knowledgeBase=null;
   try { knowledgeBase = driver.importKnowledgeBase(document); }
   catch (XKBException xkbe) { }
   return(knowledgeBase);
   } 
  
 /** Creation d'une source de fait XML
  */
  public String factCreate(String ind,String rel)
  { String buffer="";
     // rel and ind are inserted as they are. The trailing blank line separates fragments when they
     // are concatenated.
     buffer+="<fact>"+'\n';
     buffer+=" <_head>"+'\n';
     buffer+="  <atom>"+'\n';
     buffer+="   <_opr><rel>"+rel+"</rel></_opr>"+'\n';
     buffer+="   <ind>"+ind+"</ind>"+'\n';
     buffer+="  </atom>"+'\n';
     buffer+=" </_head>"+'\n';
     buffer+="</fact>"+'\n'+'\n';
  return(buffer);
  } 
  
 /** Creation d'une requete XML
  */ 
  public String queryCreate(String var,String rel)
  { String buffer="";
     // Single-variable form of the query fragment built below.
     buffer+="<query>"+'\n';
     buffer+=" <_body>"+'\n';
     buffer+="  <atom>"+'\n';
     buffer+="   <_opr><rel>"+rel+"</rel></_opr>"+'\n';
     buffer+="   <var>"+var+"</var>"+'\n';
     buffer+="  </atom>"+'\n';
     buffer+=" </_body>"+'\n';
     buffer+="</query>"+'\n'+'\n';
  return(buffer);
  } 
  
 /** Creation d'une requete XML de multiples variables
  */ 
  public String queryCreate(String var[],String rel)
  { String buffer="";
     buffer+="<query>"+'\n';
     buffer+=" <_body>"+'\n';
     buffer+="  <atom>"+'\n';
     buffer+="   <_opr><rel>"+rel+"</rel></_opr>"+'\n';
     // One <var> per element in array order; an empty array leaves the atom with only its
     // operator.
     for (int i=0;i<var.length;i++)
     {
     buffer+="   <var>"+var[i]+"</var>"+'\n';
     }
     buffer+="  </atom>"+'\n';
     buffer+=" </_body>"+'\n';
     buffer+="</query>"+'\n'+'\n';
  return(buffer);
  } 
  
}
