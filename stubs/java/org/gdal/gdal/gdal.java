// Stand-in for GDAL (org.gdal), whose native library no registry here serves: only the members this app calls.
package org.gdal.gdal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;
import org.gdal.gdalconst.gdalconstConstants;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

/**
 * The GDAL entry points the app uses: opening GeoTIFF files (read with the JDK's TIFF reader; the
 * geotransform, EPSG code and no-data value come from the GeoTIFF tags), in-memory datasets and
 * ReprojectImage (resampling between geotransforms; EPSG:4326 <-> EPSG:3857 is converted), and
 * VRT mosaics of such files.
 */
public class gdal {
    private static final int TAG_MODEL_PIXEL_SCALE = 33550, TAG_MODEL_TIEPOINT = 33922;
    private static final int TAG_MODEL_TRANSFORMATION = 34264, TAG_GEO_KEY_DIRECTORY = 34735, TAG_GDAL_NODATA = 42113;
    private static final double EARTH_RADIUS = 6378137.0;
    private static final Map<String, Decoded> CACHE = new LinkedHashMap<String, Decoded>(8, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, Decoded> eldest) { return size() > 4; }
    };

    private gdal() {}

    /** Drivers need no registration in the stand-in. */
    public static void AllRegister() {}

    public static Driver GetDriverByName(String name) {
        // Only "MEM" yields a driver in this stub. Any other name, such as "GTiff", gives null,
        // whereas GDAL returns every registered driver.
        return "MEM".equalsIgnoreCase(name) ? new Driver("MEM") : null;
    }

    public static Dataset Open(String utf8_path) { return Open(utf8_path, gdalconstConstants.GA_ReadOnly); }

    /** Opens a (Geo)TIFF read-only; null when the file cannot be read, as GDAL does. */
    public static Dataset Open(String utf8_path, int eAccess) {
        // eAccess is ignored, so even GA_Update gives a read-only dataset on which Fill and
        // WriteRaster return CE_Failure; GDAL opens it writable when the driver allows it.
        File file = new File(utf8_path);
        if (!file.isFile()) return null;
        String key = file.getAbsolutePath() + ':' + file.lastModified() + ':' + file.length();
        Decoded decoded;
        synchronized (CACHE) {
            decoded = CACHE.get(key);
        }
        if (decoded == null) {
            try {
                decoded = decode(file);
            } catch (IOException | RuntimeException e) {
                return null;
            }
            if (decoded == null) return null;
            synchronized (CACHE) {
                CACHE.put(key, decoded);
            }
        }
        return new Dataset(utf8_path, decoded.width, decoded.height, decoded.values, decoded.dataType,
            decoded.geoTransform, decoded.projection, decoded.noData);
    }

    private static final class Decoded {
        int width, height, dataType;
        double[][] values;
        double[] geoTransform;
        String projection = "";
        Double noData;
    }

    private static final String[] TYPE_NAMES = {"Unknown", "Byte", "UInt16", "Int16", "UInt32", "Int32", "Float32", "Float64"};

    /** GDAL's name of a data type constant ("Float32" for GDT_Float32). */
    public static String GetDataTypeName(int eDataType) {
        // Only codes 0 to 7 have names here. Higher codes, such as GDAL's complex types, give
        // null, where GDAL returns their names.
        return eDataType >= 0 && eDataType < TYPE_NAMES.length ? TYPE_NAMES[eDataType] : null;
    }

    /** The data type constant of a GDAL type name, GDT_Unknown when unknown. */
    public static int GetDataTypeByName(String name) {
        for (int i = 0; i < TYPE_NAMES.length; i++) if (TYPE_NAMES[i].equalsIgnoreCase(name)) return i;
        return gdalconstConstants.GDT_Unknown;
    }

    private static Decoded decode(File file) throws IOException {
        if (isVrt(file)) return decodeVrt(file);
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) return null;
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                // GDAL_NODATA is no baseline TIFF tag: the TIFF reader keeps it only when asked to.
                javax.imageio.ImageReadParam param = reader.getDefaultReadParam();
                if (param instanceof javax.imageio.plugins.tiff.TIFFImageReadParam) {
                    ((javax.imageio.plugins.tiff.TIFFImageReadParam) param).setReadUnknownTags(true);
                }
                Raster raster = reader.read(0, param).getRaster();
                Decoded d = new Decoded();
                d.width = raster.getWidth();
                d.height = raster.getHeight();
                d.dataType = dataType(raster.getTransferType());
                d.values = new double[raster.getNumBands()][];
                for (int b = 0; b < d.values.length; b++) {
                    d.values[b] = raster.getSamples(raster.getMinX(), raster.getMinY(), d.width, d.height, b, new double[d.width * d.height]);
                }
                readGeoTags(reader.getImageMetadata(0), d);
                return d;
            } finally {
                reader.dispose();
            }
        }
    }

    private static boolean isVrt(File file) throws IOException {
        byte[] head = new byte[64];
        int n;
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            n = in.read(head);
        }
        return n > 0 && new String(head, 0, n, "UTF-8").trim().startsWith("<VRTDataset");
    }

    /**
     * A VRT mosaic: each band starts as its NoDataValue (else 0) and every SimpleSource or
     * ComplexSource copies its SrcRect of a source file band into its DstRect (nearest pixel).
     */
    private static Decoded decodeVrt(File file) throws IOException {
        org.w3c.dom.Element root;
        try {
            root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException(e);
        }
        Decoded d = new Decoded();
        d.width = Integer.parseInt(root.getAttribute("rasterXSize"));
        d.height = Integer.parseInt(root.getAttribute("rasterYSize"));
        d.geoTransform = new double[] {0, 1, 0, 0, 0, 1};
        String transform = childText(root, "GeoTransform");
        if (transform != null) {
            String[] parts = transform.split(",");
            for (int i = 0; i < 6 && i < parts.length; i++) d.geoTransform[i] = Double.parseDouble(parts[i].trim());
        }
        String srs = childText(root, "SRS");
        d.projection = srs == null ? "" : srs.trim();
        List<org.w3c.dom.Element> bands = children(root, "VRTRasterBand");
        d.values = new double[bands.size()][];
        d.dataType = gdalconstConstants.GDT_Float64;
        for (int b = 0; b < bands.size(); b++) {
            org.w3c.dom.Element band = bands.get(b);
            if (b == 0) d.dataType = GetDataTypeByName(band.getAttribute("dataType"));
            String noData = childText(band, "NoDataValue");
            // Only the first band's NoDataValue is kept, and the Dataset constructor then sets it
            // on every band, whereas GDAL keeps a separate no-data value for each band.
            if (noData != null && b == 0) d.noData = Double.parseDouble(noData.trim());
            double[] values = new double[d.width * d.height];
            java.util.Arrays.fill(values, noData != null ? Double.parseDouble(noData.trim()) : 0);
            List<org.w3c.dom.Element> sources = children(band, "SimpleSource");
            // A ComplexSource is copied like a SimpleSource here, so its ScaleOffset, ScaleRatio
            // and LUT elements are not applied as GDAL applies them.
            sources.addAll(children(band, "ComplexSource"));
            for (org.w3c.dom.Element source : sources) copySource(file, source, values, d.width, d.height);
            d.values[b] = values;
        }
        return d;
    }

    private static void copySource(File vrt, org.w3c.dom.Element source, double[] values, int width, int height) {
        org.w3c.dom.Element name = children(source, "SourceFilename").get(0);
        File path = new File(name.getTextContent().trim());
        if ("1".equals(name.getAttribute("relativeToVRT"))) path = new File(vrt.getParentFile(), path.getPath());
        Dataset src = Open(path.getAbsolutePath());
        if (src == null) return;
        String bandText = childText(source, "SourceBand");
        Band band = src.GetRasterBand(bandText == null ? 1 : Integer.parseInt(bandText.trim()));
        if (band == null) return;
        Double noData = band.noData();
        int[] s = rect(source, "SrcRect", src.GetRasterXSize(), src.GetRasterYSize());
        int[] t = rect(source, "DstRect", s[2], s[3]);
        int sw = src.GetRasterXSize(), sh = src.GetRasterYSize();
        for (int y = Math.max(0, t[1]); y < Math.min(height, t[1] + t[3]); y++) {
            int sy = s[1] + (int) ((y - t[1] + 0.5) * s[3] / t[3]);
            if (sy < 0 || sy >= sh) continue;
            for (int x = Math.max(0, t[0]); x < Math.min(width, t[0] + t[2]); x++) {
                int sx = s[0] + (int) ((x - t[0] + 0.5) * s[2] / t[2]);
                if (sx < 0 || sx >= sw) continue;
                double v = band.data[sy * sw + sx];
                if (noData == null || v != noData) values[y * width + x] = v;
            }
        }
    }

    /** xOff, yOff, xSize, ySize of a rectangle element; the whole default size when it is absent. */
    private static int[] rect(org.w3c.dom.Element parent, String tag, int defaultWidth, int defaultHeight) {
        List<org.w3c.dom.Element> found = children(parent, tag);
        if (found.isEmpty()) return new int[] {0, 0, defaultWidth, defaultHeight};
        org.w3c.dom.Element r = found.get(0);
        return new int[] {(int) Math.round(Double.parseDouble(r.getAttribute("xOff"))), (int) Math.round(Double.parseDouble(r.getAttribute("yOff"))),
            (int) Math.round(Double.parseDouble(r.getAttribute("xSize"))), (int) Math.round(Double.parseDouble(r.getAttribute("ySize")))};
    }

    private static List<org.w3c.dom.Element> children(org.w3c.dom.Element parent, String tag) {
        List<org.w3c.dom.Element> out = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof org.w3c.dom.Element && tag.equals(child.getNodeName())) out.add((org.w3c.dom.Element) child);
        }
        return out;
    }

    private static String childText(org.w3c.dom.Element parent, String tag) {
        List<org.w3c.dom.Element> found = children(parent, tag);
        return found.isEmpty() ? null : found.get(0).getTextContent();
    }

    private static int dataType(int transferType) {
        switch (transferType) {
            case DataBuffer.TYPE_BYTE: return gdalconstConstants.GDT_Byte;
            case DataBuffer.TYPE_USHORT: return gdalconstConstants.GDT_UInt16;
            case DataBuffer.TYPE_SHORT: return gdalconstConstants.GDT_Int16;
            case DataBuffer.TYPE_INT: return gdalconstConstants.GDT_Int32;
            case DataBuffer.TYPE_FLOAT: return gdalconstConstants.GDT_Float32;
            default: return gdalconstConstants.GDT_Float64;
        }
    }

    /** Reads ModelTransformation or ModelTiepoint+ModelPixelScale, the EPSG code and GDAL_NODATA. */
    private static void readGeoTags(IIOMetadata metadata, Decoded d) {
        Map<Integer, List<String>> fields = new HashMap<>();
        if (metadata != null) {
            try {
                collectFields(metadata.getAsTree("javax_imageio_tiff_image_1.0"), fields);
            } catch (IllegalArgumentException ignored) {
                // not a TIFF: no geo tags
            }
        }
        double[] transform = numbers(fields.get(TAG_MODEL_TRANSFORMATION));
        double[] tiepoint = numbers(fields.get(TAG_MODEL_TIEPOINT));
        double[] scale = numbers(fields.get(TAG_MODEL_PIXEL_SCALE));
        double[] keys = numbers(fields.get(TAG_GEO_KEY_DIRECTORY));
        boolean pixelIsPoint = geoKey(keys, 1025) == 2;
        if (transform != null && transform.length >= 8) {
            d.geoTransform = new double[] {transform[3], transform[0], transform[1], transform[7], transform[4], transform[5]};
        } else if (tiepoint != null && tiepoint.length >= 6 && scale != null && scale.length >= 2) {
            d.geoTransform = new double[] {tiepoint[3] - tiepoint[0] * scale[0], scale[0], 0,
                tiepoint[4] + tiepoint[1] * scale[1], 0, -scale[1]};
        } else {
            d.geoTransform = new double[] {0, 1, 0, 0, 0, 1};
        }
        if (pixelIsPoint) {
            d.geoTransform[0] -= d.geoTransform[1] / 2;
            d.geoTransform[3] -= d.geoTransform[5] / 2;
        }
        int epsg = geoKey(keys, 3072);
        if (epsg <= 0) epsg = geoKey(keys, 2048);
        // For an opened file, GetProjection gives "EPSG:<code>" here, while GDAL gives WKT text;
        // an empty string means no EPSG key was found.
        d.projection = epsg > 0 ? "EPSG:" + epsg : "";
        List<String> noData = fields.get(TAG_GDAL_NODATA);
        if (noData != null && !noData.isEmpty()) {
            try {
                d.noData = Double.parseDouble(noData.get(0).trim());
            } catch (NumberFormatException ignored) {
                // GDAL ignores an unreadable no-data value as well
            }
        }
    }

    private static void collectFields(Node node, Map<Integer, List<String>> fields) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("TIFFField".equals(child.getNodeName())) {
                Node number = child.getAttributes().getNamedItem("number");
                List<String> values = new ArrayList<>();
                collectValues(child, values);
                if (number != null) fields.put(Integer.parseInt(number.getNodeValue()), values);
            } else {
                collectFields(child, fields);
            }
        }
    }

    private static void collectValues(Node node, List<String> values) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            NamedNodeMap attributes = child.getAttributes();
            Node value = attributes == null ? null : attributes.getNamedItem("value");
            if (value != null) values.add(value.getNodeValue());
            collectValues(child, values);
        }
    }

    private static double[] numbers(List<String> values) {
        if (values == null) return null;
        double[] out = new double[values.size()];
        for (int i = 0; i < out.length; i++) {
            try {
                out[i] = Double.parseDouble(values.get(i));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return out;
    }

    /** The value of a short GeoKey stored in the directory itself, or -1. */
    private static int geoKey(double[] directory, int keyId) {
        if (directory == null || directory.length < 4) return -1;
        for (int i = 4; i + 3 < directory.length; i += 4) {
            if ((int) directory[i] == keyId && (int) directory[i + 1] == 0) return (int) directory[i + 3];
        }
        return -1;
    }

    // ---- reprojection ----

    public static int ReprojectImage(Dataset src_ds, Dataset dst_ds) {
        return ReprojectImage(src_ds, dst_ds, null, null, gdalconstConstants.GRA_NearestNeighbour);
    }

    public static int ReprojectImage(Dataset src_ds, Dataset dst_ds, String src_wkt) {
        return ReprojectImage(src_ds, dst_ds, src_wkt, null, gdalconstConstants.GRA_NearestNeighbour);
    }

    public static int ReprojectImage(Dataset src_ds, Dataset dst_ds, String src_wkt, String dst_wkt) {
        return ReprojectImage(src_ds, dst_ds, src_wkt, dst_wkt, gdalconstConstants.GRA_NearestNeighbour);
    }

    /**
     * Fills the destination bands from the source bands: each destination pixel centre is mapped
     * through the destination geotransform, the CRS change and the inverse source geotransform, and
     * sampled (nearest, bilinear, or the average of the covered source pixels). Source no-data and
     * pixels outside the source leave the destination pixel as it was.
     */
    public static int ReprojectImage(Dataset src_ds, Dataset dst_ds, String src_wkt, String dst_wkt, int eResampleAlg) {
        int srcCrs = epsg(src_wkt != null ? src_wkt : src_ds.GetProjection());
        int dstCrs = epsg(dst_wkt != null ? dst_wkt : dst_ds.GetProjection());
        double[] sg = src_ds.GetGeoTransform(), dg = dst_ds.GetGeoTransform();
        double det = sg[1] * sg[5] - sg[2] * sg[4];
        if (det == 0) return gdalconstConstants.CE_Failure;
        int sw = src_ds.GetRasterXSize(), sh = src_ds.GetRasterYSize();
        int dw = dst_ds.GetRasterXSize(), dh = dst_ds.GetRasterYSize();
        int bands = Math.min(src_ds.GetRasterCount(), dst_ds.GetRasterCount());
        double[] geo = new double[2];
        double[] cornerA = new double[2], cornerB = new double[2];
        for (int py = 0; py < dh; py++) {
            for (int px = 0; px < dw; px++) {
                if (!toSourcePixel(dg, sg, det, px + 0.5, py + 0.5, dstCrs, srcCrs, geo)) continue;
                double sx = geo[0], sy = geo[1];
                double footprint = 1;
                if (eResampleAlg == gdalconstConstants.GRA_Average && toSourcePixel(dg, sg, det, px, py, dstCrs, srcCrs, cornerA)
                    && toSourcePixel(dg, sg, det, px + 1, py + 1, dstCrs, srcCrs, cornerB)) {
                    footprint = Math.max(Math.abs(cornerB[0] - cornerA[0]), Math.abs(cornerB[1] - cornerA[1]));
                }
                for (int b = 1; b <= bands; b++) {
                    Band src = src_ds.GetRasterBand(b);
                    double value = sample(src, sw, sh, sx, sy, eResampleAlg, footprint);
                    if (!Double.isNaN(value)) dst_ds.GetRasterBand(b).data[py * dw + px] = value;
                }
            }
        }
        return gdalconstConstants.CE_None;
    }

    private static boolean toSourcePixel(double[] dg, double[] sg, double det, double px, double py, int dstCrs, int srcCrs, double[] out) {
        double x = dg[0] + px * dg[1] + py * dg[2];
        double y = dg[3] + px * dg[4] + py * dg[5];
        // Only EPSG:4326 and EPSG:3857 are converted between each other. Any other pair of
        // differing codes passes the coordinates through unchanged, unlike GDAL, which transforms
        // between any two reference systems.
        if (dstCrs != srcCrs && dstCrs > 0 && srcCrs > 0) {
            if (dstCrs == 3857 && srcCrs == 4326) {
                double lng = Math.toDegrees(x / EARTH_RADIUS);
                y = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
                x = lng;
            } else if (dstCrs == 4326 && srcCrs == 3857) {
                double lat = Math.max(-85.06, Math.min(85.06, y));
                x = Math.toRadians(x) * EARTH_RADIUS;
                y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
            }
        }
        double dx = x - sg[0], dy = y - sg[3];
        out[0] = (sg[5] * dx - sg[2] * dy) / det;
        out[1] = (-sg[4] * dx + sg[1] * dy) / det;
        return !Double.isNaN(out[0]) && !Double.isNaN(out[1]);
    }

    /** NaN when nothing valid covers the position. */
    private static double sample(Band band, int w, int h, double x, double y, int alg, double footprint) {
        Double noData = band.noData();
        if (alg == gdalconstConstants.GRA_Average && footprint > 1) {
            int x0 = (int) Math.floor(x - footprint / 2), y0 = (int) Math.floor(y - footprint / 2);
            int n = (int) Math.ceil(footprint);
            double sum = 0;
            int count = 0;
            for (int j = Math.max(0, y0); j < Math.min(h, y0 + n); j++) {
                for (int i = Math.max(0, x0); i < Math.min(w, x0 + n); i++) {
                    double v = band.data[j * w + i];
                    if (noData != null && v == noData) continue;
                    sum += v;
                    count++;
                }
            }
            return count == 0 ? Double.NaN : sum / count;
        }
        // GRA_Mode samples the nearest pixel here, whereas GDAL takes the most frequent value
        // among the covered source pixels.
        if (alg == gdalconstConstants.GRA_NearestNeighbour || alg == gdalconstConstants.GRA_Mode
            || alg == gdalconstConstants.GRA_Average) {
            int i = (int) Math.floor(x), j = (int) Math.floor(y);
            if (i < 0 || j < 0 || i >= w || j >= h) return Double.NaN;
            double v = band.data[j * w + i];
            return noData != null && v == noData ? Double.NaN : v;
        }
        // bilinear (also used for the cubic and Lanczos kernels)
        double fx = x - 0.5, fy = y - 0.5;
        int i0 = (int) Math.floor(fx), j0 = (int) Math.floor(fy);
        if (x < 0 || y < 0 || x >= w || y >= h) return Double.NaN;
        double tx = fx - i0, ty = fy - j0, sum = 0, weights = 0;
        for (int dj = 0; dj <= 1; dj++) {
            for (int di = 0; di <= 1; di++) {
                int i = Math.max(0, Math.min(w - 1, i0 + di)), j = Math.max(0, Math.min(h - 1, j0 + dj));
                double v = band.data[j * w + i];
                if (noData != null && v == noData) continue;
                double weight = (di == 0 ? 1 - tx : tx) * (dj == 0 ? 1 - ty : ty);
                sum += v * weight;
                weights += weight;
            }
        }
        return weights == 0 ? Double.NaN : sum / weights;
    }

    private static final Pattern EPSG = Pattern.compile("EPSG[\"',: ]*(\\d+)", Pattern.CASE_INSENSITIVE);

    /** The EPSG code a projection string names (last AUTHORITY of a WKT), or 0. */
    private static int epsg(String projection) {
        if (projection == null || projection.isEmpty()) return 0;
        if (projection.contains("Pseudo-Mercator") || projection.contains("Pseudo Mercator")) return 3857;
        Matcher m = EPSG.matcher(projection);
        int code = 0;
        while (m.find()) code = Integer.parseInt(m.group(1));
        return code;
    }
}
