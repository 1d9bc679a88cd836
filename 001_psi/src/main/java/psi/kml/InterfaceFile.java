package psi.kml;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;

/** Interface PSI KML de gestion de fichiers et des tableaux d'elements
  * Les methodes de lecture de ressource sont utilisees pour acceder aux objets internes lorsqu'on
  * ne connait que son nom sous forme de chaine de caracteres, et non l'objet associe
  */
public class InterfaceFile {

  /** Verification de l'existence d'un fichier source indique par son nom
    * @param fileName Nom du fichier source (se termine par le type de fichier)
    */
  public boolean fileExists(String fileName)
  { boolean fexist=false;
    // A relative name is resolved against the working directory.
    File dataFile=new File(fileName);
    fexist=dataFile.exists();
    return(fexist);
  }

  /** Recherche automatique d'un index pour un nouveau fichier de resultats.
    * @param pathName Nom du repertoire de travail
    * @param fileName Nom du fichier de base (se termine par le type de fichier)
    */
  public String fileIndexSearch(String pathName,String fileName)
  {
    // Tries root0.type, root1.type and so on, and returns the first name that does not exist. For
    // example, "dir/res.txt" in "out" gives "out/res0.txt", or "out/res1.txt" if that one exists.
    String fileSeek=new String();
    String rootName=fileNameExtract(fileName);
    String typeName=fileTypeExtract(fileName);

    int counter=0;
    File fileStandby;
    do
    { // tester si le fichier complete est deja utilise
      fileSeek = pathName+File.separator+rootName+String.valueOf(counter)+typeName;
      fileStandby = new File(fileSeek);
      // counter is advanced after the name is built, so the name returned is the one that was
      // found absent.
      counter++;
      }
    while(fileStandby.exists());

    return(fileSeek);
  }
  
  /** Lecture d'un fichier texte par insertion de nouvelles lignes ('\n')
    * @param fileName Nom du fichier de donnees (se termine par le type de fichier)
    * @return fileSeek Chaine de caracteres lue (contenu du fichier)
    */
  public String txtFileRead(String fileName)
  { 
     String line;
     String fileSeek=new String();
     String fileRead=new String();
     
    try {
      BufferedReader fileHandler;
      fileHandler=new BufferedReader(new FileReader(fileName));
      do
      { line=fileHandler.readLine();
        // tester si fin de fichier
        if (line != null)
        {
        // Every line, the last one included, gets '\n', so "\r\n" endings come back as '\n' and a
        // file with no final newline gains one. If reading fails, the text read so far is
        // returned.
        fileRead += line;
        fileRead += '\n';
        }
      }
      while(line != null);
      fileHandler.close();
     }
    catch (Exception aE) { }
    
    fileSeek = fileRead;
    return(fileSeek);
  }
  
  /** Ecriture d'un fichier texte
   *  @param fileName Nom du fichier texte
   *  @param fileSeek Chaine de caracteres a sauvegarder
   */
  public void txtFileWrite(String fileName, String fileSeek)
  {
      try {
      BufferedWriter fileHandler;
      // FileWriter replaces any existing file and uses the platform default charset.
      fileHandler=new BufferedWriter(new FileWriter(fileName));
      fileHandler.write(fileSeek);
      fileHandler.close();
     }
    catch (Exception  aE) {	 }
  }

  /** Lecture d'un tableau-fichier txt d'elements de facon non limite
    * @param fileName Nom du fichier lu a symbole de retour a la ligne
    * @return tabFile tableau des lignes du fichier description
    */
  public String[] txtTabFileRead(String fileName)
  {
    int counter;
    int tabOffset;

    String lineSeek;
    // If the file cannot be opened, this one-element array with a null entry is what gets
    // returned.
    String[] tabFile=new String[1];

    // ouvrir le fichier en gestionnaire d'entree
    // recuperer le nombre d'enregistrements
    try {
      // Two passes: the first counts lines to size the array and the second fills it.
      counter=0;
      BufferedReader fileHandler1;
      fileHandler1 = new BufferedReader(new FileReader(fileName));
      BufferedReader fileHandler2;
      fileHandler2 = new BufferedReader(new FileReader(fileName));
      do
      { lineSeek=new String();
        lineSeek=fileHandler1.readLine();
        counter++;
        }
      while(lineSeek != null);
      // The count includes the final null read, hence the minus one.
      counter -= 1;
      fileHandler1.close();

      // recuperer les lignes du fichier et les placer dans le tableau de lignes
      tabFile=new String[counter];
      tabOffset=0;
      do
      { lineSeek=new String();
        lineSeek=fileHandler2.readLine();
        if(lineSeek != null)
        {
          tabFile[tabOffset]=new String();
          tabFile[tabOffset]=lineSeek;
          }
        tabOffset++;
        }
      while(lineSeek != null);
      fileHandler2.close();
      }
    catch (Exception  aE) { }
    return(tabFile);
  } 

  /** Ecriture d'un tableau d'elements (chaines de caracteres) dans un fichier txt
   * @param fileName Nom du fichier a creer dans le répertoire défini
   * @param tabFile tableau de lignes de texte a sauvegarder a symbole de retour a la ligne (changement de ligne)
   */
  public void txtTabFileWrite(String fileName, String[] tabFile)
  {
    try {
      BufferedWriter fileHandler;
      fileHandler = new BufferedWriter(new FileWriter(fileName));
      for(int row=0; row<tabFile.length; row++)
      {
        // Each entry is followed by '\n', the last one included.
        fileHandler.write(tabFile[row]+'\n');
        }
      fileHandler.close();
     }
    catch (Exception  aE) { }
  }

  /** Lecture d'un fichier binaire en tableau d'octets
    * @param fileName Nom du fichier binaire lu
    * @return binFile tableau octets
    */
  public byte[] binaryFileRead(String fileName)
  {
    // An empty array is returned when the file cannot be opened.
    byte[] binFile=new byte[0];

    try {
        FileInputStream fis = new FileInputStream(fileName);
        binFile=new byte[fis.available()];
        fis.read(binFile);
        fis.close();
     }
    catch (Exception aE) {
    }
    return(binFile);
  }

  /** Ecriture d'un tableau d'octets dans un fichier binaire
   * @param fileName Nom du fichier a creer dans le répertoire défini
   * @param binFile tableau d'octets a sauvegarder
   */
  public void binaryFileWrite(String fileName, byte[] binFile)
  {
      try {
            FileOutputStream fos = new FileOutputStream(fileName);
            fos.write(binFile);
            fos.close();
      }
      catch (Exception aE) {
      }
  }

  /** Localisation d'un fichier contenu comme ressource dans une classe
    * @param object objet dont la classe contient la ressource
    * @param resourceName nom du fichier et chemin de repertoire dans la classe
    * @return adresse de la ressource
    */
  public URL getUrlResource(Object object, String resourceName)
  {
      Class classREF = object.getClass();
      // Class.getResource resolves a name against the class's package, or against the classpath
      // root if it starts with '/'. It returns null when nothing is found.
      URL resourceURL = classREF.getResource(resourceName);
      return(resourceURL);
  }
  
/** Lecture d'un fichier binaire ressource en tableau d'octets
    * @param fileURL adresse de la ressource
    * @return resourceByte tableau octets inclus
    */
  public byte[] urlRead(URL fileURL)
  {
    byte[] resourceByte=new byte[0];

    try {
        BufferedInputStream fis= new BufferedInputStream(fileURL.openStream());
        resourceByte=new byte[fis.available()];
        fis.read(resourceByte);
        fis.close();
     }
    catch (Exception aE) {
    }
    return(resourceByte);
  }
  
  /** Recuperation de la ressource d'une classe, sauvegardee dans un fichier binaire du repertoire indique. 
    * Il faut toujours preciser le nom de la ressource ainsi que le nom du repertoire ou il sera stocke
    * @param classObject objet dont la classe contient le fichier ressource correspondant
    * @param resourceName nom du fichier source ressource dans la classe ressource
    * @param workDir repertoire ou sera sauvegardee la ressource trouvee
    * @return nom du fichier sauvegarde
    */
  public String getResource(Object classObject,String resourceName,String workDir)
  {   
    // Only the part after the last '/' names the output file. workDir is joined as it is, so it
    // must end with a separator: "/img/a.tif" with "tmp/" gives "tmp/a.tif".
    int mark=resourceName.lastIndexOf("/");
    String name=resourceName;
    if(mark!=(-1))name=resourceName.substring(mark+1,resourceName.length());
    {
    URL resourceURL=getUrlResource(classObject,resourceName); 
    byte[] resourceByte=urlRead(resourceURL);
    binaryFileWrite(workDir+name,resourceByte);
    }
    
    return(workDir+name);
  }
    
  /** Extraction du type de fichier de la chaine nom
    * @param fileName Nom du fichier source (se termine par le type de fichier)
    * @return fileTypeSeek Extension du fichier (type de  fichier) trouve(balaye en partant de la fin du nom)
    */
  public static String fileTypeExtract(String fileName)
  { String fileTypeSeek = new String("");
    // Scans back to the last '.' and returns the text from it, dot included: "dir/b.tif" gives
    // ".tif", and a name with no dot gives "". An empty name makes charAt throw.
    int fileNameSize=fileName.length();
    int countPoint=fileNameSize-1;
    while((fileName.charAt(countPoint) != '.') && (countPoint > 0))
    { countPoint--; }
    if(fileName.charAt(countPoint) == '.')
    {
    fileTypeSeek=fileName.substring(countPoint,fileNameSize);
    }
    return(fileTypeSeek);
  }
 
   /** Extraction du nom clair de fichier de la chaine nom
    * @param fileName Nom du fichier source (se termine par le type de fichier)
    * @return fileNameSeek Nom du fichier en automatisme (sans le chemin du repertoire et sans l'extension du fichier)
    */
  public String fileNameExtract(String fileName)
  {
    // Examples with '/' as separator: "dir/res.txt" gives "res", "res.txt" gives "res", "res"
    // gives "res", and "dir/res" gives "".
    String fileNameSeek = "";
    int fileNameSize=fileName.length();

    // extraction del'extension du fichier
    int countPoint=fileNameSize-1;
    while((fileName.charAt(countPoint) != '.') && (countPoint > 0))
    { countPoint--; }

    // extraction  du nom  du fichier
    int countSlash=fileNameSize-1;
    // Only File.separatorChar counts as a separator, so the result depends on the platform.
    while((fileName.charAt(countSlash) != File.separatorChar) && (countSlash > 0))
    { countSlash--; }

    // fichier complet = chemin\nomfichier.type
    if((fileName.charAt(countPoint)=='.') && (fileName.charAt(countSlash) == File.separatorChar)
      && (countPoint > countSlash))
    { fileNameSeek = fileName.substring(countSlash+1,countPoint);
      }
    else
    // fichier sans chemin = nomfichier.type
    if((fileName.charAt(countPoint)=='.') && (fileName.charAt(countSlash) != File.separatorChar)
      && (countPoint > countSlash))
    { fileNameSeek = fileName.substring(0,countPoint);
      }
    else
    // nom  du fichier
    if((fileName.charAt(countPoint)!='.') && (fileName.charAt(countSlash) != File.separatorChar)
      && (countPoint > countSlash))
    { fileNameSeek = fileName;
      }
    return(fileNameSeek);
  }

  /** Extraction du chemin du repertoire de la chaine nom
    * @param fileName Nom complet du fichier source (chemin du repertoire, se termine par le type de fichier)
    * @return filePathSeek Chemin du repertoire (termine par '\\'), ou chaine vide
    */
  public static String filePathExtract(String fileName)
  { String filePathSeek = "";
    // Returns the text up to and including the last separator: "dir/res.txt" gives "dir/", and
    // "res.txt" gives "".
    int fileNameSize=fileName.length();

    // extraction  du nom  du fichier
    int countSlash=fileNameSize-1;
    while((fileName.charAt(countSlash) != File.separatorChar) && (countSlash > 0))
    { countSlash--; }

    // fichier complet = nomfichier.type
    if(fileName.charAt(countSlash)==File.separatorChar)
    { filePathSeek = fileName.substring(0,countSlash+1);
      }
    return(filePathSeek);
  }

  /** Lecture du fichier de parametres pour le benchmarking 
    * @param fileName nom du fichier
    * @param mode 1 ou 2 : liste des modeles (nom, chemin et nom), 3 ou 4 : liste des images (nom, chemin et nom), sinon parametres principaux
    * @return parameters donnees principales
    */
  public String[] benchmarkFileRead(String fileName,int mode)
  {

    String loadText = new String();
    String pathName = new String();
    String rootName = new String();
    String testName = new String();
    String pathModelName = new String();
    String pathImageName = new String();
    
    pathName = filePathExtract(fileName);
    rootName = fileNameExtract(fileName);
    
    int counter=0;
    String[] loadTab=null;
    try {
    	BufferedReader fileHandler;
      fileHandler = new BufferedReader(new FileReader(fileName));
      do
      { loadText=fileHandler.readLine();
        counter++;
        }
      while(loadText != null);
      fileHandler.close();
     }
    catch (Exception aE) {  }
    int loadTabSize=counter-1;
    loadTab=new String[loadTabSize];
    counter=0;
    try {
    	BufferedReader fileHandler;
      fileHandler = new BufferedReader(new FileReader(fileName));
      do
      { loadText=fileHandler.readLine();
        loadTab[counter]=new String();
        loadTab[counter]=loadText;
        counter++;
        }
      while(loadText != null);
      fileHandler.close();
     }
    catch (Exception aE) { }
    
    testName=loadTab[1];
    pathModelName=loadTab[4];
    pathImageName=loadTab[7];
    
    // parameters holds this file's directory and base name, then the three header values.
    String[] parameters=new String[5];
    parameters[0]=pathName;
    parameters[1]=rootName;
    parameters[2]=testName;
    parameters[3]=pathModelName;
    parameters[4]=pathImageName;
    
    // extraire le nombre de modeles
    int loopCount=0;
    // The file must contain a "[images]" line; if it appears more than once, the last one counts.
    for (int i=0;i<loadTab.length;i++) {
    	if(loadTab[i].equals("[images]")) 
    		loopCount=i;
    	}
    String[] modelList;
    modelList = new String[loopCount-11];
    // copier les modeles
    if(mode==1) { //nom seulement
	for (int model=0;model<modelList.length;model++) {
    		modelList[model] = new String();
    		modelList[model] =loadTab[model+10];
    	}
    }
    // copier les modeles
    if(mode==2) { // chemin et nom
	for (int model=0;model<modelList.length;model++) {
    		modelList[model] = new String();
    		modelList[model] = pathName+File.separator+pathModelName+File.separator+loadTab[model+10];
	}
    }

    // extraire le nombre d'images
    String[] imageList;
    // Every line after "[images]" is taken as an image name.
    imageList = new String[loadTab.length-(loopCount+1)];
    // copier les images
    if(mode==3) { // nom seulement
	for (int image=0;image<imageList.length;image++){
    		imageList[image] = new String();
    		// 10+n+2 equals loopCount+1, the first line after "[images]".
    		imageList[image] =loadTab[image+10+(modelList.length)+2];
    	}
    }
    // copier les images
    if(mode==4) { // chemin et nom
	for (int image=0;image<imageList.length;image++){
    		imageList[image] = new String();
    		imageList[image] = pathName+File.separator+pathImageName+File.separator+loadTab[image+10+(modelList.length)+2];
    	}
    }
    
    // Only the list matching mode is filled; any mode other than 1 to 4 returns parameters.
    if(mode==1 || mode==2) 
    	return(modelList);
    else if(mode==3 || mode==4)
    	return(imageList);
    else
	return(parameters);
    }
    
  /** Sauvegarde du fichier de parametres pour le benchmarking 
    * @param fileName nom du fichier
    * @param parameters parametres principaux
    * @param modelList nom des images des motifs
    * @param imageList nom des images de paysages 
    */
  public void benchmarkFileWrite(String fileName,String[] parameters,String[] modelList,String[] imageList)
  {   
    // 10 header lines, the models, a blank, "[images]", then the images. For example, 2 models and
    // 3 images give 17 lines.
    int saveTabSize=10+modelList.length+2+imageList.length;
    String[] saveTab=new String[saveTabSize];
    saveTab[0]="[testname]";
    // parameters[0..2] are written as test name, models path and images path.
    saveTab[1]=parameters[0];
    saveTab[2]="";
    saveTab[3]="[modelspath]";
    saveTab[4]=parameters[1];
    saveTab[5]="";
    saveTab[6]="[imagespath]";
    saveTab[7]=parameters[2];
    saveTab[8]="";
    saveTab[9]="[models]";
    int model;    
    for (model=0;model<modelList.length;model++){
    	saveTab[model+10]=modelList[model];
    	}
    // After the loop, model equals modelList.length.
    saveTab[model+10]="";
    saveTab[model+10+1]="[images]";
    for (int image=0;image<imageList.length;image++)
    	saveTab[model+10+2+image]=imageList[image];
    txtTabFileWrite(fileName,saveTab);
    
    }   
    
   /** Acces a la liste de tous les fichiers dans un repertoire
     * @param pathName nom du repertoire de donnees
     * @return listFile liste des fichiers (nom avec type exclusivement) dans un tableau de chaines
     */
   public String[] directoryScan(String pathName)
  {
	// Returns null when pathName is not a directory. Otherwise it holds bare names, subdirectories
	// included, in the order listFiles gives.
	String[] listFile=null;
	File dir=new File(pathName);
	if(dir.isDirectory()) {
		File[] dirFile = dir.listFiles();
		listFile=new String[dirFile.length];
		for(int file=0;file<dirFile.length;file++)
			listFile[file]=dirFile[file].getName();
		}
	return(listFile);
  }
  
  /** Acces a la liste de tous les fichiers d'un type defini dans un repertoire
     * @param pathName nom du repertoire de donnees
     * @param fileType nom du type de fichier recherche
     * @return listFile liste des fichiers (nom avec type exclusivement) dans un tableau de chaines
     */
   public String[] directoryScanAdd(String pathName,String fileType)
  {
	String[] listFile=null;
	File dir=new File(pathName);
	if(dir.isDirectory()) {
		File[] dirFile = dir.listFiles();
		int addCount=0;
		// First pass counts the matches to size the array and the second fills it. endsWith is
		// case-sensitive, and fileType is matched with or without a dot as given.
		for(int file=0;file<dirFile.length;file++)
			if(dirFile[file].getName().endsWith(fileType))addCount++;
		listFile=new String[addCount];
		int length=0;
		for(int file=0;file<dirFile.length;file++)
			if(dirFile[file].getName().endsWith(fileType))
				{listFile[length]=dirFile[file].getName();
				length++;}
		}
	return(listFile);
 }
  
 /** Acces a la liste de tous les fichiers autres que ceux d'un type dans un repertoire
     * @param pathName nom du repertoire de donnees
     * @param fileType nom du type de fichier recherche
     * @return listFile liste des fichiers (nom avec type exclusivement) dans un tableau de chaines
     */
   public String[] directoryScanDel(String pathName,String fileType)
  {
	String[] listFile=null;
	File dir=new File(pathName);
	if(dir.isDirectory()) {
		File[] dirFile = dir.listFiles();
		// Complement of directoryScanAdd: the names that do not end with fileType.
		int delCount=dirFile.length;
		for(int file=0;file<dirFile.length;file++)
			if(dirFile[file].getName().endsWith(fileType))delCount--;
		listFile=new String[delCount];
		int length=0;
		for(int file=0;file<dirFile.length;file++)
			if(!dirFile[file].getName().endsWith(fileType))
				{listFile[length]=dirFile[file].getName();
				length++;}
		}
	return(listFile);
 }
  
  /** Recherche automatique d'un index pour un nouveau fichier de resultats.
    * @param pathName Nom du repertoire de travail (se termine par slash '\\')
	* @param fileName Nom du fichier de base (a rajouter les chiffres apres automatisme)
    */
  public String nameIndexSearch(String pathName,String fileName)
  {
    // Digits are tried from 0 until no directory entry has the same name with its extension
    // removed, so "res0.txt" blocks "res0" whatever the extension. pathName must be an existing
    // directory ending with a separator.
    String fileSeek=new String();
	String[] listFile=null;
	listFile=directoryScan(pathName);
	int digit=0;
	do
		{fileSeek=fileName+String.valueOf(digit);
		digit++;
		}
	while(nameExists(fileSeek,listFile)!=false);
	
	fileSeek=pathName+fileSeek;
    return(fileSeek);
  }
  
   /**
    * Compares fileSeek against each listed name with its path and extension removed.
    */
   boolean nameExists(String fileSeek,String[] listFile)
   {
	boolean detect=false;
	for(int fileIndex=0;fileIndex<listFile.length;fileIndex++)
	    {
		String rootName=fileNameExtract(listFile[fileIndex]);
		if(fileSeek.equals(rootName)) detect=true;
		}
	return(detect);
	}
  
  /**
   * An existing directory is emptied but kept; a file with the same name is deleted and replaced
   * by a directory. mkdir creates only the last level.
   */
  public void directoryConstruct(String pathName)
  {
	File directory = new File(pathName);
	if(directory.exists()&&directory.isDirectory()) // presence
		directoryDelete(directory);
	else if(directory.exists()&&!directory.isDirectory()) // fichier du meme nom
		{
		new File(pathName).delete();
		directory.mkdir();
		}
	else
		directory.mkdir();
	}
  
  /**
   * Depth-first: a subdirectory's contents are deleted before the subdirectory itself. The
   * directory passed in is emptied, not removed.
   */
  public void directoryDelete(File directory)
  {
  String[] fileRef = directory.list();
  String fileName=directory.getPath();
  for(int i=0;i<fileRef.length;i++)
   {
   File sousFic=new File(fileName+File.separator+fileRef[i]);
   if(!sousFic.isDirectory())sousFic.delete();
   else {
	 directoryDelete(sousFic);
	 sousFic.delete();
	 }
	}
  }
    
}
