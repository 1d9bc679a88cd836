/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): an image held whole in one
 * BufferedImage, one tile, origin always at 0,0. */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage {

    final BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    /** Image quelconque en BufferedImage d'origine 0,0 (partagee si c'en est deja une) */
    static BufferedImage buffered(Object source) {
        if (source instanceof PlanarImage) {
            return ((PlanarImage)source).image;
        }
        if (source instanceof BufferedImage) {
            return (BufferedImage)source;
        }
        RenderedImage ri = (RenderedImage)source;
        ColorModel cm = ri.getColorModel();
        // A RenderedImage that is not a BufferedImage has all of its data copied here and is moved
        // to origin 0,0. JAI's RenderedImageAdapter instead wraps its source without copying and
        // keeps that source's origin.
        return new BufferedImage(cm, ri.copyData(null).createWritableTranslatedChild(0, 0), cm.isAlphaPremultiplied(), null);
    }

    /** Copie de toute l'image */
    public WritableRaster copyData() {
        return image.copyData(null);
    }

    public WritableRaster copyData(WritableRaster raster) {
        return image.copyData(raster);
    }

    public Object getProperty(String name) {
        return image.getProperty(name);
    }

    public String[] getPropertyNames() {
        return image.getPropertyNames();
    }

    public Vector<RenderedImage> getSources() {
        return image.getSources();
    }

    public ColorModel getColorModel() {
        return image.getColorModel();
    }

    public SampleModel getSampleModel() {
        return image.getSampleModel();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getMinX() {
        return image.getMinX();
    }

    public int getMinY() {
        return image.getMinY();
    }

    public int getNumXTiles() {
        return image.getNumXTiles();
    }

    public int getNumYTiles() {
        return image.getNumYTiles();
    }

    public int getMinTileX() {
        return image.getMinTileX();
    }

    public int getMinTileY() {
        return image.getMinTileY();
    }

    public int getTileWidth() {
        return image.getTileWidth();
    }

    public int getTileHeight() {
        return image.getTileHeight();
    }

    public int getTileGridXOffset() {
        return image.getTileGridXOffset();
    }

    public int getTileGridYOffset() {
        return image.getTileGridYOffset();
    }

    public Raster getTile(int tileX, int tileY) {
        return image.getTile(tileX, tileY);
    }

    public Raster getData() {
        return image.getData();
    }

    public Raster getData(Rectangle rect) {
        return image.getData(rect);
    }
}
