package psi.ipl;

import java.awt.image.ColorModel;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.InterpolationBilinear;
import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;
import javax.media.jai.RenderedOp;
import javax.media.jai.TiledImage;

/**
 * <p>Title: ImageObject : classe du module IPL qui contient les opérations
 * de gestion des objets images.</p>
 *
 */
public class ImageObject extends IPL {
    /**
     * iF writes the temporary TIFF in getBBC, and reads and writes files in imageBorderInit.
     */
    private ImageFile iF = new ImageFile();
    private PlanarImage[] imgL;
    /**
     * w and h are set by imgTabMergeSS and read by imgSubTable2, so imgSubTable2 only gets spacer
     * sizes from the most recent imgTabMergeSS call on this instance.
     */
    private int w;
    private int h;

    /**
     * Création d'une image monochromatique de niveau de gris unique
     * @param width int
     * @param height int
     * @param graylevel int
     * @return PlanarImage
     */
    public PlanarImage grayImageCreation(int width, int height, int graylevel) {

        Byte[] g = new Byte[1];
        // The gray level is cast to byte before use, so values outside 0..255 wrap. For example,
        // 256 gives the same band value as 0.
        g[0] = new Byte((byte)graylevel);
        ParameterBlock params = new ParameterBlock();
        params.add((float)width);
        params.add((float)height);
        params.add(g);
        // The "constant" operation takes width and height as Float and one value per band. A
        // one-element array gives a single-band image.
        PlanarImage dst = JAI.create("constant", params);
        return dst;
    }

    /**
     * Création d'une image binaire de codage 0 ou 1 et de niveaux de gris correspondants 255/0
     * @param width int
     * @param height int
     * @param bit int
     * @param background int
     * @return PlanarImage
     */
    public PlanarImage binaryImageCreation(int width, int height, int bit, int background) {

        // Création d'une image monochromatique
        PlanarImage src = grayImageCreation(width, height, 0);
        // Initialisation des variables tampon
        WritableRaster rast = src.copyData();
        // chaque pixel est au fond
        int[] tmp = new int[1];
        // Every pixel of the copy is set to background. A width or height of 0 skips the loops.
        for(int i = 0; i <= width - 1; i++) {
            for(int j = 0; j <= height - 1; j++) {
                tmp[0] = background;
                rast.setPixel(i, j, tmp);
            }
        }
        // Redécompression tampon de la matrice raster à l'image
        PlanarImage target = rast2.getPlanarModel(bit);
        // The sample and colour models come from the template chosen by bit, while the pixel data
        // come from the gray raster filled above.
        SampleModel s = target.getSampleModel();
        ColorModel m = target.getColorModel();
        TiledImage timg = new TiledImage(0, 0, width, height, 0, 0, s, m);
        timg.setData(rast);
        // The adapter lets a TiledImage be returned as a PlanarImage.
        return new RenderedImageAdapter(timg);
    }

    /**
     * Composite en colonne un tableau d'image
     * @param pi PlanarImage[]
     * @param bit int
     * @return PlanarImage
     */
    public PlanarImage imgTabMergeC(PlanarImage[] pi, int bit) {

        // Dimension de l'image résultat
        int maxWidth = 0;
        // The output is as wide as the widest input and as tall as all inputs together. For
        // example, 10x5 and 8x7 give 10x12; narrower images leave background to their right.
        int sumHeight = 0;
        // Initialisation des variables tampon
        int[] tmp = new int[1];
        // Gestion des dimensions
        int size = pi.length;
        // Pour i = toutes les matrices raster à composer, recherche de la dimension maximale et cumule la hauteur
        for(int i = 0; i < size; i++) {
            int tmpWidth = pi[i].getWidth();
            int tmpHeight = pi[i].getHeight();
            sumHeight += tmpHeight;
            if(tmpWidth > maxWidth) {
                maxWidth = tmpWidth;
            }
        }
        int n = pi.length;
        // image résultat
        PlanarImage src;
        // bit 1 gives background 0. Any other bit value is treated as 0 and gives background 1.
        if(bit == 1) {
            src = binaryImageCreation(maxWidth, sumHeight, 1, 0);
        } else {
            src = binaryImageCreation(maxWidth, sumHeight, 0, 1);
        }
        // copyData returns a writable copy, so writes below do not change src.
        WritableRaster rast = src.copyData();
        // décalage de la matrice raster en colonne
        int h = 0;
        // Pour n = toutes les matrices raster à composer
        for(int i = 0; i < n; i++) {
            // Création d'une matrice tampon
            WritableRaster tmpRast = pi[i].copyData();
            // Pour x et y = toutes les points image de la matrice raster à composer
            int width = pi[i].getWidth();
            int height = pi[i].getHeight();
            // getPixel fills the one-element tmp, so inputs must be single-band; a pixel with more
            // bands does not fit in tmp.
            for(int x = 0; x <= width - 1; x++) {
                for(int y = 0; y <= height - 1; y++) {
                    // Initialisation de la variable tampon
                    tmp = tmpRast.getPixel(x, y, tmp);
                    // Ajout du pixel image en cours à la nouvelle matrice raster
                    rast.setPixel(x, y + h, tmp);
                }
            }
            // composition du pixel n + 1 en dessous du pixel n
            h = h + pi[i].getHeight();
        }
        // Redécompression tampon de la matrice raster à l'image
        SampleModel s = pi[0].getSampleModel();
        // Models are taken from pi[0], so pi must not be empty and the output uses the first
        // image's layout.
        ColorModel m = pi[0].getColorModel();
        // The tile size comes from the sample model of pi[0].
        TiledImage timg = new TiledImage(0, 0, maxWidth, sumHeight, 0, 0, s, m);
        timg.setData(rast);
        return new RenderedImageAdapter(timg);
    }

    /**
     * Composite en ligne un tableau d'image
     * @param pi PlanarImage[]
     * @param bit int
     * @return PlanarImage
     */
    public PlanarImage imgTabMergeL(PlanarImage[] pi, int bit) {

        // Dimension de l'image résultat
        int sumWidth = 0;
        // The output is as wide as all inputs together and as tall as the tallest. For example,
        // 10x5 and 8x7 give 18x7; shorter images leave background below them.
        int maxHeight = 0;
        // Initialisation des variables tampon
        int[] tmp = new int[1];
        // Gestion des dimensions
        int size = pi.length;
        // Pour i = toutes les matrices raster à composer, recherche de la hauteur maximale et cumule la largeur
        for(int i = 0; i < size; i++) {
            int tmpWidth = pi[i].getWidth();
            int tmpHeight = pi[i].getHeight();
            sumWidth += tmpWidth;
            if(tmpHeight > maxHeight) {
                maxHeight = tmpHeight;
            }
        }
        int n = pi.length;
        // image résultat
        PlanarImage src;
        if(bit == 1) {
            src = binaryImageCreation(sumWidth, maxHeight, 1, 0);
        } else {
            src = binaryImageCreation(sumWidth, maxHeight, 0, 1);
        }
        WritableRaster rast = src.copyData();
        // décalage de la matrice raster en ligne
        int w = 0;
        // Pour n = toutes les matrices raster à composer
        for(int i = 0; i < n; i++) {
            // Création d'une matrice tampon
            WritableRaster tmpRast = pi[i].copyData();
            // Pour x et y = toutes les points image de la matrice raster à composer
            int width = pi[i].getWidth();
            int height = pi[i].getHeight();
            // The local w shifts each image right by the widths already placed. It hides the field
            // w.
            for(int x = 0; x <= width - 1; x++) {
                for(int y = 0; y <= height - 1; y++) {
                    // Initialisation de la variable tampon
                    tmp = tmpRast.getPixel(x, y, tmp);
                    // Ajout du pixel image en cours à la nouvelle matrice raster
                    rast.setPixel(x + w, y, tmp);
                }
            }
            // composition du pixel n + 1 à la droite du pixel n
            w = w + pi[i].getWidth();
        }
        // Redécompression tampon de la matrice raster à l'image
        SampleModel s = pi[0].getSampleModel();
        // As in imgTabMergeC, pi must not be empty because pi[0] supplies the models.
        ColorModel m = pi[0].getColorModel();
        TiledImage timg = new TiledImage(0, 0, sumWidth, maxHeight, 0, 0, s, m);
        timg.setData(rast);
        return new RenderedImageAdapter(timg);
    }

    /**
     * Composite en ligne et colonne (deux dimensions) un tableau d'image.
     * @param pi PlanarImage[]
     * @param bit int
     * @return PlanarImage
     */
    public PlanarImage imgTabMergeS(PlanarImage[] pi, int bit) {

        // Initialisation des variables tampon
        int size = (int)Math.ceil(Math.sqrt(pi.length));
        // Création d'un tableau d'image
        PlanarImage[] src;
        // The grid is size x size with size = ceil(sqrt(n)). For example, 5 images give a 3x3 grid
        // whose last four cells are 1x1 padding; an empty array gives size 0 and no rows.
        src = new PlanarImage[size];
        // Remplissage du tableau d'image à composer en ligne
        for(int j = 0; j < size; j++) {
            // Row j holds images j*size through j*size+size-1.
            src[j] = imgTabMergeL(imgSubTable(pi, size, j, bit), bit);
        }
        // image résultat composée par imgSubTable et imgTabMergeL
        PlanarImage dst = imgTabMergeC(src, bit);
        return dst;
    }

    /**
     * sous-fonction de la composition en ligne d'une sous table d'image
     * @param doc PlanarImage[]
     * @param n int
     * @param i int
     * @param bit int
     * @return PlanarImage[]
     */
    private PlanarImage[] imgSubTable(PlanarImage[] doc, int n, int i, int bit) {

        // The result always has n entries. Indexes past doc.length become 1x1 images with
        // background |1 - bit|: 0 for bit 1, 1 for bit 0.
        PlanarImage[] result = new PlanarImage[n];
        // position dans la tableau d'image
        int k = 0;
        // positionnement de la sous-table d'image en ligne
        for(int j = i * n; j < i * n + n; j++) {
            // remplissage du tableau résultat tant que les fichiers sont compris dans la limite du tableau d'origine
            if(j < doc.length) {
                result[k] = doc[j];
            } else {
                // ajout d'images monochromatiques pour remplir la matrice cartésienne
                result[k] = binaryImageCreation(1, 1, bit, Math.abs(1 - bit));
            }
            // position incrémentée dans la sous-table d'image
            k++;
        }
        return result;
    }

    /**
     * composite en ligne et colonne (deux dimensions) un tableau d'image
     * le fond de l'image est graissé correspondant à 1 dans le canal alpha
     * @param pi PlanarImage[]
     * @param bit int
     * @return PlanarImage
     */
    public PlanarImage imgTabMergeSS(PlanarImage[] pi, int bit) {

        // initialisation des variables tampon
        int size = Math.max(1, (int)Math.ceil(Math.sqrt(pi.length)));
        // w et h valent le tiers des dimensions de la première image (100 si le tableau est vide)
        if(pi.length > 0) {
            // Integer division: a 200x90 first image gives w = 66 and h = 30, and an image less
            // than 3 pixels wide gives w = 0. These fields must be set before imgSubTable2 runs.
            w = pi[0].getWidth() / 3;
            h = pi[0].getHeight() / 3;
        } else {
            w = 100;
            h = 100;
        }
        // création d'un tableau d'images
        PlanarImage[] src;
        // Each row is followed by a w x h spacer, including the last row. For example, 4 images
        // give size 2 and four entries: row, spacer, row, spacer.
        src = new PlanarImage[2 * size];
        // remplissage du tableau d'images à composer en ligne
        int j = 0;
        for(int i = 0; i < size; i++) {
            src[j] = imgTabMergeL(imgSubTable2(pi, size, i, bit), bit);
            j++;
            // ligne d'espacement de dimensions w et h
            src[j] = binaryImageCreation(w, h, bit, Math.abs(1 - bit));
            j++;
        }
        PlanarImage dst = imgTabMergeC(src, bit);
        return dst;
    }

    /**
     * sous-fonction de la composition en ligne d'une sous table d'image
     * @param img_array PlanarImage[]
     * @param size int
     * @param index int
     * @param bit int
     * @return PlanarImage[]
     */
    private PlanarImage[] imgSubTable2(PlanarImage[] img_array, int size, int index, int bit) {

        // Images and w x h spacers alternate, with a spacer after the last image. For example,
        // size 2 gives image, spacer, image, spacer.
        PlanarImage[] result = new PlanarImage[2 * size];
        // initialisation de la position dans la table d'images
        int k = 0;
        // positionnement de la sous-table d'images en ligne
        for(int j = index * size; j < index * size + size; j++) {
            // ajout des images de la matrice cartésienne tant que l'on reste dans les limites du tableau d'origine
            if(j < img_array.length) {
                result[k] = img_array[j];
            } else {
                // ajout d'images monochromatiques pour remplir la matrice cartésienne
                result[k] = binaryImageCreation(1, 1, bit, Math.abs(1 - bit));
            }
            k++;
            // une colonne sur 2 est remplie de 1 dans le canal alpha
            result[k] = binaryImageCreation(w, h, bit, Math.abs(1 - bit));
            k++;
        }
        return result;
    }

    /**
     * Type d’une image
     * @param src PlanarImage
     * @return int
     */
    public int getImageType(PlanarImage src) {

        ColorModel colormodel = src.getColorModel();
        // This is the colour model's bits per pixel, not a type constant.
        return colormodel.getPixelSize();
    }

    /**
     * BBC Black Pixel Code : code explicitement données à une image binaire
     * depuis l’universalité du codage des images : 1 = noir ; 0 = blanc
     * est défini le codage sous la forme d'un entier associé à l’indicateur
     * de l’image
     * @param src PlanarImage
     * @return int
     */
    public int getBBC(PlanarImage src) {

        // Création de l'information d'échantillonage
        SampleModel s = src.getSampleModel();
        // Création d'un modèle de couleur associé à une représentation en valeur entière
        ColorModel m = src.getColorModel();
        // Détermination du type d'image binaire résultat
        PlanarImage target=rast2.getPlanarModel(0);
        // Décomposition de l'image à une matrice raster
        WritableRaster wR = target.copyData();
        // Composition de l'image d'un tuile raster
        TiledImage n  = new TiledImage(0, 0, target.getWidth(), target.getHeight(), 0, 0, s, m);
        // Remplacement de la matrice raster du tuile raster par la matrice raster de l'image dst
        n.setData(wR);
        // Recomposition de l'image
        RenderedImageAdapter rI = new RenderedImageAdapter(n);
        // Ecriture d'image au format tif
        iF.tifFormatConverting(rI,"colorspace.tif");
        // Création du système de repérage entier créé associé au flag BLACK_IS_ZERO
        return ti.GetBlackPixelCode("colorspace.tif");
    }

    /**
     * Largeur d'une image
     * @param src PlanarImage
     * @return int
     */
    public int getWidth(PlanarImage src) {

        return src.getWidth();
    }

    /**
     * Hauteur d'une image
     * @param src PlanarImage
     * @return int
     */
    public int getHeight(PlanarImage src) {

        return src.getHeight();
    }

    /**
     * Dimension d'une image = largeur * hauteur
     * @param src PlanarImage
     * @return int
     */
    public int getRasterSize(PlanarImage src) {

        // The int product overflows beyond 2^31 - 1 pixels. For example, 50000 x 50000 wraps.
        return src.getWidth() * src.getHeight();
    }

    /**
     * Taille d’une image : quantité de mémoire nécessaire au stockage de l’image
     * en Octet = taille du pixel * largeur * hauteur
     * @param src PlanarImage
     * @return int
     */
    public int getImageSize(PlanarImage src) {

        int pixelSize = getImageType(src);
        // getPixelSize gives bits per pixel, so the product counts bits. An 8-bit 100x100 image
        // gives 80000.
        return pixelSize * src.getWidth() * src.getHeight();
    }

    /**
     * Zoom avant et arrière
     * @param src PlanarImage
     * @param scale double
     * @param interpol int
     * @return PlanarImage
     */
    public PlanarImage imageScale(PlanarImage src, double scale, int interpol) {

        ParameterBlock params = new ParameterBlock();
        params.addSource(src);
        // The same factor scales both axes, and the translation is zero.
        params.add((float)scale);
        params.add((float)scale);
        params.add(0.0F);
        params.add(0.0F);
        // 1 selects nearest neighbour and 2 selects bilinear. Any other value adds no
        // interpolation, so the operation's default applies.
        switch(interpol) {
        case 1:
            params.add(new InterpolationNearest());
            break;
        case 2:
            params.add(new InterpolationBilinear());
            break;
        default:
            break;
        }
        PlanarImage dst = JAI.create("scale", params, null);
        return dst;
    }

    /**
     * Zoom avant et arrière
     * @param fsrc String
     * @param scale double
     * @param interpol int
     * @param fdst String
     */
    public void imageScale(String fsrc, double scale, int interpol, String fdst) {

        PlanarImage src = JAI.create("fileload", fsrc);
        PlanarImage dst = imageScale(src, scale, interpol);
        JAI.create("filestore", dst, fdst);
    }

    /**
     * Codage d'une image binaire opposé
     * @param src PlanarImage
     * @param bit int
     * @return PlanarImage
     */
    public PlanarImage binaryImageCodageInversion(PlanarImage src, int bit) {

        rast2.PlanarImageVersRaster(src);
        // initialisation du tampon
        int[] src_buffer = new int[rast2.width * rast2.height];
        // inversion des codes 0 et 1
        for(int i = 0; i <= rast2.height - 1; i++) {
            for(int j = 0; j <= rast2.width - 1; j++) {
                // src_buffer starts at zero, so any value other than 0 or 1 ends up 0. For
                // example, 255 becomes 0.
                if(rast2.tab1dInt[j + i * rast2.width] == 0) {
                    src_buffer[j + i * rast2.width] = 1;
                }
                if(rast2.tab1dInt[j + i * rast2.width] == 1) {
                    src_buffer[j + i * rast2.width] = 0;
                }
            }
        }
        PlanarImage result = rast2.IntArrayVersPlanarImage(src_buffer, bit);
        return result;
    }

    /**
     * Crop
     * @param src PlanarImage
     * @param x1 int
     * @param x2 int
     * @param y1 int
     * @param y2 int
     * @return PlanarImage
     */
    public PlanarImage imageCrop(PlanarImage src, int x1, int x2, int y1, int y2) {

        // The crop rectangle is x, y, width, height as floats. x2 and y2 are exclusive, so x1 = 10
        // and x2 = 30 give a width of 20.
        ParameterBlock params = new ParameterBlock();
        params.addSource(src);
        // origine en abscisse
        params.add((float)x1);
        // origine en ordonnée
        params.add((float)y1);
        // largeur du rectangle
        params.add((float)(x2 - x1));
        // hauteur du rectangle
        params.add((float)(y2 - y1));
        // image result
        PlanarImage dst = JAI.create("crop", params);
        return dst;
    }

    /**
     * Crop
     * @param fsrc String
     * @param x1 int
     * @param x2 int
     * @param y1 int
     * @param y2 int
     * @param fdst String
     */
    public void imageCrop(String fsrc, int x1, int x2, int y1, int y2, String fdst) {

        // This builds the same crop parameters as the PlanarImage form, then stores the result to
        // fdst.
        RenderedOp src = JAI.create("fileload", fsrc);
        // Paramètres du crop
        ParameterBlock params = new ParameterBlock();
        params.addSource(src);
        params.add((float)x1);
        params.add((float)y1);
        params.add((float)(x2 - x1));
        params.add((float)(y2 - y1));
        // image result
        RenderedOp dst = JAI.create("crop", params);
        JAI.create("filestore", dst, fdst);
    }

    /**
     * Encardage d'une image à partir d'un fichier source et destination
     * Ajout d'une double bordure d'encadrage à une image raster en ajoutant une ligne et une colonne
     * rasters parallèlement aux bordures de la matrice initiale
     * @param fsrc String
     * @param fdst String
     */
    public void imageBorderAdd(String fsrc, String fdst) {

        cc.FileBorderInitialisation(fsrc, fdst);
    }

    /**
     * Encardage d'une image
     * Ajout d'une double bordure d'encadrage à une image raster en ajoutant 4 lignes et colonnes
     * rasters parallèlement aux bordures de l'image initiale
     * @param src PlanarImage
     * @param bit int
     * @return PlanarImage
     */
    public PlanarImage imageBorderInit(PlanarImage src, int bit) {

        // tab2dInt is indexed [column][row]. The two outermost rows and columns on each side are
        // set to bit, so width and height must be at least 2, or getHeight() - 2 is negative.
        rast.PlanarImageVersRaster(src);
        // parcours de la matrice raster
        for(int j = 0; j < src.getWidth(); j++) {
            rast.tab2dInt[j][0] = bit;
            rast.tab2dInt[j][1] = bit;
            rast.tab2dInt[j][src.getHeight() - 2] = bit;
            rast.tab2dInt[j][src.getHeight() - 1] = bit;
        }
        for(int i = 0; i < src.getHeight(); i++) {
            rast.tab2dInt[0][i] = bit;
            rast.tab2dInt[1][i] = bit;
            rast.tab2dInt[src.getWidth() - 2][i] = bit;
            rast.tab2dInt[src.getWidth() - 1][i] = bit;
        }
        // image résultat
        PlanarImage dst = rast.Int2ArrayVersPlanarImage(rast.tab2dInt);
        return dst;
    }

    /**
     * Encardage d'une image
     * Ajout d'une double bordure d'encadrage à une image raster en ajoutant 4 lignes et colonnes
     * raster parallèlement aux bordures de l'image initiales
     * @param fsrc String
     * @param bit int
     * @param fdst String
     */
    public void imageBorderInit(String fsrc, int bit, String fdst) {

        // The file form reads, applies the in-memory border, then writes.
        PlanarImage src = iF.imageRead(fsrc);
        PlanarImage dst = imageBorderInit(src, bit);
        iF.imageWrite(dst, fdst);
    }
} // Fin de la classe ImageObject
