package psi.ipl;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;
import javax.media.jai.TiledImage;

import psi.PSILib;

/** Classe etendue de la classe raster TabRaster pour le traitement de l'image binarisee des niveaux de gris
  * afin de la representer avec la palette d'une image modele colorspace
  */
class TabRasterGrayBinary extends TabRaster {

  /** Obtention du model d'image binaire colorspace
  */
  PlanarImage getPlanarModel(int gray)
  {
    PlanarImage colorspace=null;
    PSILib psi=new PSILib();
    ImageFile image=new ImageFile();

    // gray 0 selects colorspaceb0.tif and any other value selects colorspaceb1.tif.
    if(gray==0)
        {
        // The file is then read by its bare name, so the read depends on the working directory.
        psi.getConfigFile("colorspaceb0.tif", "./");
        colorspace=image.imageRead("colorspaceb0.tif");
        }
    else
        {
        psi.getConfigFile("colorspaceb1.tif", "./");
        colorspace=image.imageRead("colorspaceb1.tif");
      }
    return(colorspace);
  }

  /** Conversion d'un tableau 1d d'objets int en raster d'objets puis en PlanarImage
    * et obtention de la palette et du codage d'une image en couleurs associee
    * La meme image est repliquee du tableau 1d d'objets int vers lePlanarImage
    * @param tab1d tableau en une dimension
    * @param gray choix du modele colorspace (0 ou autre)
    * @return PlanarImage reconstruite de taille width*height
    */ 
  PlanarImage IntArrayVersPlanarImage(int tab1d[],int gray)
  {
    tab1dInt=tab1d;
    
    int pixel[]=new int[1];
    for(int x=0;x<width;x++)
      for(int y=0;y<height;y++)
      { 
      pixel[0]=tab1d[x+y*width];
      raster.setPixel(x,y,pixel);
      }
    PlanarImage imagetab1d=null;
    // The model image's sample and colour models replace the stored ones and stay in the fields,
    // so later conversions by this object use them too.
    PlanarImage colorspace = getPlanarModel(gray);    
    tileSampleModel=colorspace.getSampleModel();
    colorModel=colorspace.getColorModel();
    
    // The raster from the source image is paired with the model's sample model, so the two must
    // have compatible layouts.
    TiledImage timage=new TiledImage(0,0,width,height,0,0,tileSampleModel,colorModel);
    timage.setData(raster);
    imagetab1d=new RenderedImageAdapter(timage);
    return(imagetab1d);
  }

}
