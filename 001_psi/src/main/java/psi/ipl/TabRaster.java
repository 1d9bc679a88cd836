package psi.ipl;

import java.awt.image.ColorModel;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;
import javax.media.jai.TiledImage;

/** Raster en tableau 1d et 2d d'une image dans un PlanarImage
 */
class TabRaster {

  int width;
  int height;
  int minX;
  int minY;   
  int tileGridXOffset ;
  int tileGridYOffset ;
  
  SampleModel tileSampleModel;   // objet virtual qui definit comment les pixels d'une image sont acceder partir des donnees quelque soit le type d'objet
  ColorModel colorModel;         // objet virtual qui definit comment un pixel peut etre traduit en composante couleur
  WritableRaster raster;         // regroupe une serie de pixels
  
  /**
   * tab1dInt and tab1dBool are row-major (index x+y*width); tab2dInt is indexed [x][y], column
   * first.
   */
  int  tab1dInt[];
  int  tab2dInt[][];
  boolean tab1dBool[];

  /** Conversion d'un PlanarImage en raster d'objets en un tableau 1d d'objets int
    * Le tableau des niveaux de gris de l'image est conserve pour ne plus utiliser l'image.
    * @param image PlanarImage etudiee
    */ 
  void PlanarImageVersRaster(PlanarImage image)
  {    
    // Must run before any of the conversion methods, which reuse the size, models and raster
    // stored here and write back into that same raster.
    width=image.getWidth();
    height=image.getHeight();
    minX=image.getMinX();
    minY=image.getMinY();
    tileGridXOffset=image.getTileGridXOffset();
    tileGridYOffset=image.getTileGridYOffset();
    tileSampleModel=image.getSampleModel();
    colorModel=image.getColorModel();
    // copyData gives a raster separate from the image, so the image is no longer needed after this
    // call.
    raster = image.copyData();
    tab1dInt = new int[width*height];
    tab2dInt = new int[width][height];
    tab1dBool = new boolean[width*height];
    // A one-element buffer reads only band 0; getPixel fills and returns the same array, so
    // nothing is allocated per pixel.
    int pixel[]=new int[1];
    for(int x=0;x<width;x++)
      for(int y=0;y<height;y++)
      {
        pixel=raster.getPixel(x,y,pixel);
        // For example, with width 4 the pixel at x=1, y=2 goes to index 1+2*4 = 9.
        tab1dInt[x+y*width]=pixel[0];
        tab2dInt[x][y]=pixel[0];
        // Only a value of exactly 1 gives true; every other value leaves the default false.
        if(pixel[0]==0) tab1dBool[x+y*width]=false;
        if(pixel[0]==1) tab1dBool[x+y*width]=true;
      }
  }

  /** Affichage dans la console des niveaux de gris de l'image a partir d'un tableau 1D d'objets int
    */
  void AfficheTab1dInt()
  {
    // Rows are printed top to bottom with no separator, so values of more than one digit run
    // together.
    System.out.print("\n");
    for(int y=0;y<height;y++)
    { for(int x=0;x<width;x++)
      System.out.print(tab1dInt[x+y*width]);
      System.out.print("\n");
    }
    System.out.print("\n");
  }

  /** Affichage dans la console des valeurs du tableau a partir d'un tableau 1D d'objets boolean
    */
  void AfficheTab1dBool()
  {
    // Same row layout as AfficheTab1dInt, printing true or false for each pixel.
    System.out.print("\n");
    for(int y=0;y<height;y++)
    { for(int x=0;x<width;x++)
      System.out.print(tab1dBool[x+y*width]);
      System.out.print("\n");
    }
    System.out.print("\n");
  }

  /** Conversion d'un tableau 1d d'objets int en raster d'objets puis en PlanarImage
    * La meme image est repliquee du tableau vers l'image
    * @param tab1d tableau en une dimension
    * @return PlanarImage reconstruite de taille width*height
    */ 
  PlanarImage IntArrayVersPlanarImage(int tab1d[])
  {
    // The caller's array is kept by reference, so later changes to it show in tab1dInt.
    tab1dInt=tab1d;
    
    // tab1d must hold at least width*height values in the same row-major order.
    int pixel[]=new int[1];
    for(int x=0;x<width;x++)
      for(int y=0;y<height;y++)
      { 
      pixel[0]=tab1d[x+y*width];
      // The raster is overwritten in place, so every image built from this object draws on the
      // same raster.
      raster.setPixel(x,y,pixel);
      }
    PlanarImage imagetab1d=null;
    // The result always has its origin and tile grid at 0,0, whatever minX, minY and the offsets
    // of the source were.
    TiledImage timage=new TiledImage(0,0,width,height,0,0,tileSampleModel,colorModel);
    timage.setData(raster);
    imagetab1d=new RenderedImageAdapter(timage);
    return(imagetab1d);
  }

  /** Conversion d'un tableau 2d d'objets int en raster d'objets puis en PlanarImage
    * La meme image est repliquee du tableau vers  image
    * @param tab2d tableau en deux dimensions
    * @return PlanarImage reconstruite de taille width*height
    */ 
  PlanarImage Int2ArrayVersPlanarImage(int tab2d[][])
  {
    tab1dInt=tab1dInt;
    
    // tab2d must be at least width by height and indexed [x][y].
    int pixel[]=new int[1];
    for(int x=0;x<width;x++)
      for(int y=0;y<height;y++)
      { 
        pixel[0]=tab2d[x][y];
      raster.setPixel(x,y,pixel);
      }
    PlanarImage imagetab1d=null;

    TiledImage timage=new TiledImage(0,0,width,height,0,0,tileSampleModel,colorModel);
    timage.setData(raster);
    imagetab1d=new RenderedImageAdapter(timage);
    return(imagetab1d);
  }

  /** Conversion d'un tableau 1d d'objets boolean en raster d'objets puis en PlanarImage
    * Les valeurs false ou true du tableau sont converties en niveaux 0 et 1
    * La meme image est repliquee du tableau vers l'image
    * @param tab1d tableau en une dimension
    * @return PlanarImage reconstruite de taille width*height
    */ 
  PlanarImage BoolArrayVersPlanarImage(boolean tab1d[])
  {
    tab1dBool=tab1dBool;

    int pixel[]=new int[1];
    for(int x=0;x<width;x++)
      for(int y=0;y<height;y++)
      { 
        // false becomes level 0 and true level 1, drawn with the colour model of the source image.
        if(tab1d[x+y*width]==false)pixel[0]=0;
        if(tab1d[x+y*width]==true)pixel[0]=1;
      raster.setPixel(x,y,pixel);
      }
    PlanarImage imagetab1d=null;

    TiledImage timage=new TiledImage(0,0,width,height,0,0,tileSampleModel,colorModel);
    timage.setData(raster);
    imagetab1d=new RenderedImageAdapter(timage);
    return(imagetab1d);
  }

}
