/* Plain stand-in for JAI, written from PSI's callers (psi.ipl): the operations PSI names, done at
 * once over java.awt.image and javax.imageio. Every result has its origin at 0,0. */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.stream.ImageInputStream;

public final class JAI {

    private JAI() {
    }

    /** "fileload" : fichier */
    public static RenderedOp create(String name, Object param) {
        return create(name, new ParameterBlock().add(param), null);
    }

    /** "filestore" : image, fichier */
    public static RenderedOp create(String name, RenderedImage source, Object param) {
        return create(name, new ParameterBlock().addSource(source).add(param), null);
    }

    /** "and", "xor" : deux images */
    public static RenderedOp create(String name, RenderedImage source0, RenderedImage source1) {
        return create(name, new ParameterBlock().addSource(source0).addSource(source1), null);
    }

    public static RenderedOp create(String name, ParameterBlock pb) {
        return create(name, pb, null);
    }

    /**
     * The hints are ignored here, while JAI can take image layout, tile caching and border
     * handling from them; each operation is also computed at once, whereas a JAI RenderedOp
     * renders only when first used.
     */
    public static RenderedOp create(String name, ParameterBlock pb, RenderingHints hints) {
        BufferedImage src = pb.getNumSources() > 0 ? PlanarImage.buffered(pb.getSource(0)) : null;
        try {
            switch (name.toLowerCase()) {
            case "fileload":
                return new RenderedOp(load((String)pb.getObjectParameter(0)));
            case "filestore":
                String format = pb.getNumParameters() > 1 ? (String)pb.getObjectParameter(1) : "TIFF";
                if (!ImageIO.write(src, format, new File((String)pb.getObjectParameter(0)))) {
                    throw new IOException("no " + format + " writer for this image");
                }
                return new RenderedOp(src);
            case "extrema":
                // No parameter of the block is read, so a region of interest or sampling periods
                // passed to extrema are ignored, while JAI's Extrema applies them.
                return new RenderedOp(extrema(src));
            case "bandcombine":
                return new RenderedOp(bandCombine(src, (double[][])pb.getObjectParameter(0)));
            case "and":
            case "xor":
                return new RenderedOp(logical(src, PlanarImage.buffered(pb.getSource(1)), name.equalsIgnoreCase("and")));
            case "constant":
                return new RenderedOp(constant((int)pb.getFloatParameter(0), (int)pb.getFloatParameter(1),
                        (Byte[])pb.getObjectParameter(2)));
            case "scale":
                // Translation parameters 2 and 3 are ignored, and any interpolation other than
                // bilinear, bicubic included, is done as nearest neighbour; JAI's Scale applies
                // both translations and bicubic interpolation.
                Object interp = pb.getNumParameters() > 4 ? pb.getObjectParameter(4) : null;
                return new RenderedOp(scale(src, pb.getFloatParameter(0), pb.getFloatParameter(1),
                        interp instanceof InterpolationBilinear));
            case "crop":
                return new RenderedOp(crop(src, (int)pb.getFloatParameter(0), (int)pb.getFloatParameter(1),
                        (int)pb.getFloatParameter(2), (int)pb.getFloatParameter(3)));
            default:
                throw new IllegalArgumentException("JAI stand-in: unknown operation " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
        }
    }

    /** Lecture par ImageIO ; le lecteur TIFF du JDK inverse une palette WhiteIsZero, le codage du fichier est retabli */
    private static BufferedImage load(String file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(file))) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                throw new IOException("cannot read " + file);
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            BufferedImage b = reader.read(0);
            IIOMetadata md = reader.getImageMetadata(0);
            reader.dispose();
            if (b.getColorModel() instanceof IndexColorModel && md != null
                    && "javax_imageio_tiff_image_1.0".equals(md.getNativeMetadataFormatName())) {
                TIFFField f = TIFFDirectory.createFromMetadata(md).getTIFFField(BaselineTIFFTagSet.TAG_PHOTOMETRIC_INTERPRETATION);
                if (f != null && f.getAsInt(0) == BaselineTIFFTagSet.PHOTOMETRIC_INTERPRETATION_WHITE_IS_ZERO) {
                    return reversed(b);
                }
            }
            return b;
        }
    }

    /** Palette et echantillons inverses : la couleur de chaque pixel est gardee */
    private static BufferedImage reversed(BufferedImage b) {
        IndexColorModel icm = (IndexColorModel)b.getColorModel();
        int n = icm.getMapSize();
        byte[][] c = new byte[3][n];
        for (int i = 0; i < n; i++) {
            c[0][n - 1 - i] = (byte)icm.getRed(i);
            c[1][n - 1 - i] = (byte)icm.getGreen(i);
            c[2][n - 1 - i] = (byte)icm.getBlue(i);
        }
        WritableRaster r = b.getRaster();
        for (int y = 0; y < r.getHeight(); y++) {
            for (int x = 0; x < r.getWidth(); x++) {
                r.setSample(x, y, 0, n - 1 - r.getSample(x, y, 0));
            }
        }
        return new BufferedImage(new IndexColorModel(icm.getPixelSize(), n, c[0], c[1], c[2]), r, false, null);
    }

    /** Bandes d'une image, une palette etant developpee en RVB */
    private static Raster expanded(BufferedImage b) {
        ColorModel cm = b.getColorModel();
        return cm instanceof IndexColorModel ? ((IndexColorModel)cm).convertToIntDiscrete(b.getRaster(), false).getRaster() : b.getRaster();
    }

    /** Image gris (1 ou 2 bandes) ou RVB (3 ou 4 bandes), la 2e ou 4e bande etant l'alpha */
    private static BufferedImage component(int width, int height, int bands, int dataType) {
        boolean alpha = bands == 2 || bands == 4;
        ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB),
                alpha, false, alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, dataType);
        return new BufferedImage(cm, cm.createCompatibleWritableRaster(width, height), false, null);
    }

    /** Meme image, de proprietes "minimum" et "maximum" (double[] par bande) */
    private static BufferedImage extrema(BufferedImage b) {
        Raster r = expanded(b);
        double[] min = new double[r.getNumBands()];
        double[] max = new double[r.getNumBands()];
        Arrays.fill(min, Double.MAX_VALUE);
        Arrays.fill(max, -Double.MAX_VALUE);
        for (int k = 0; k < min.length; k++) {
            for (int y = 0; y < r.getHeight(); y++) {
                for (int x = 0; x < r.getWidth(); x++) {
                    double v = r.getSampleDouble(x, y, k);
                    min[k] = Math.min(min[k], v);
                    max[k] = Math.max(max[k], v);
                }
            }
        }
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("minimum", min);
        properties.put("maximum", max);
        return new BufferedImage(b.getColorModel(), b.getRaster(), b.isAlphaPremultiplied(), properties);
    }

    /** Bande k = somme des bandes source ponderees par la ligne k de la matrice, plus sa derniere colonne */
    private static BufferedImage bandCombine(BufferedImage b, double[][] matrix) {
        Raster r = expanded(b);
        int n = r.getNumBands();
        boolean wide = r.getSampleModel().getSampleSize(0) > 8;
        // The output type here is byte, or unsigned short when source samples are wider than 8
        // bits, whereas JAI's BandCombine keeps the source data type.
        BufferedImage dst = component(r.getWidth(), r.getHeight(), matrix.length,
                wide ? DataBuffer.TYPE_USHORT : DataBuffer.TYPE_BYTE);
        WritableRaster o = dst.getRaster();
        double[] s = new double[n];
        for (int y = 0; y < r.getHeight(); y++) {
            for (int x = 0; x < r.getWidth(); x++) {
                r.getPixel(x, y, s);
                for (int k = 0; k < matrix.length; k++) {
                    double v = matrix[k][n];
                    for (int i = 0; i < n; i++) {
                        v += matrix[k][i] * s[i];
                    }
                    o.setSample(x, y, k, (int)Math.min(Math.max(Math.round(v), 0), wide ? 65535 : 255));
                }
            }
        }
        return dst;
    }

    /** Et / ou exclusif echantillon par echantillon sur la partie commune ; modeles de la premiere image */
    private static BufferedImage logical(BufferedImage a, BufferedImage b, boolean and) {
        WritableRaster o = a.getRaster().createCompatibleWritableRaster(Math.min(a.getWidth(), b.getWidth()),
                Math.min(a.getHeight(), b.getHeight()));
        int[] p = new int[o.getNumBands()];
        int[] q = new int[o.getNumBands()];
        for (int y = 0; y < o.getHeight(); y++) {
            for (int x = 0; x < o.getWidth(); x++) {
                a.getRaster().getPixel(x, y, p);
                b.getRaster().getPixel(x, y, q);
                for (int k = 0; k < p.length; k++) {
                    p[k] = and ? p[k] & q[k] : p[k] ^ q[k];
                }
                o.setPixel(x, y, p);
            }
        }
        return new BufferedImage(a.getColorModel(), o, a.isAlphaPremultiplied(), null);
    }

    /** Image octet width*height, une bande par valeur */
    private static BufferedImage constant(int width, int height, Byte[] values) {
        BufferedImage dst = component(width, height, values.length, DataBuffer.TYPE_BYTE);
        WritableRaster o = dst.getRaster();
        for (int k = 0; k < values.length; k++) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    o.setSample(x, y, k, values[k] & 0xff);
                }
            }
        }
        return dst;
    }

    /** Zoom de facteurs sx, sy (la translation ne deplace que l'origine, ici toujours 0,0) ; modeles de la source gardes */
    private static BufferedImage scale(BufferedImage b, float sx, float sy, boolean bilinear) {
        Raster r = b.getRaster();
        int w = r.getWidth();
        int h = r.getHeight();
        WritableRaster o = r.createCompatibleWritableRaster((int)Math.ceil(sx * w - 0.5), (int)Math.ceil(sy * h - 0.5));
        for (int y = 0; y < o.getHeight(); y++) {
            float fy = (y + 0.5f) / sy - 0.5f;
            int y0 = (int)Math.floor(fy);
            float ay = fy - y0;
            for (int x = 0; x < o.getWidth(); x++) {
                float fx = (x + 0.5f) / sx - 0.5f;
                int x0 = (int)Math.floor(fx);
                float ax = fx - x0;
                for (int k = 0; k < o.getNumBands(); k++) {
                    if (!bilinear) {
                        o.setSample(x, y, k, r.getSample(in(Math.round(fx), w), in(Math.round(fy), h), k));
                        continue;
                    }
                    double v = (1 - ay) * ((1 - ax) * r.getSample(in(x0, w), in(y0, h), k) + ax * r.getSample(in(x0 + 1, w), in(y0, h), k))
                            + ay * ((1 - ax) * r.getSample(in(x0, w), in(y0 + 1, h), k) + ax * r.getSample(in(x0 + 1, w), in(y0 + 1, h), k));
                    o.setSample(x, y, k, (int)Math.round(v));
                }
            }
        }
        return new BufferedImage(b.getColorModel(), o, b.isAlphaPremultiplied(), null);
    }

    private static int in(int i, int size) {
        return Math.min(Math.max(i, 0), size - 1);
    }

    /** Rectangle x, y, width, height de l'image */
    private static BufferedImage crop(BufferedImage b, int x, int y, int width, int height) {
        // The result starts at 0,0, while JAI's Crop keeps the rectangle's own origin x, y; a
        // rectangle that reaches outside the source is zero-filled here, where JAI's Crop rejects
        // it.
        WritableRaster o = b.getRaster().createCompatibleWritableRaster(width, height);
        o.setRect(-x, -y, b.getRaster());
        return new BufferedImage(b.getColorModel(), o, b.isAlphaPremultiplied(), null);
    }
}
