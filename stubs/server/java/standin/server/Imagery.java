// Part of the stand-in for the company's server: the satellite images, tile previews and photos it
// serves, drawn from the field shapes it holds.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;

/**
 * NDVI images of a field are single-band Float32 GeoTIFFs (EPSG:3857, as the app's renderer reads
 * them in tile metres; -10 outside the field, the no-data value); visual images of a field group are RGB GeoTIFFs; previews are JPEGs of a box.
 * Values follow a smooth pattern per field and date, so the same request gives the same picture.
 */
final class Imagery {
    private static final double PIXEL = 0.0001; // degrees, about 10 m
    private static final double PIXEL_M = 10, R = 6378137; // Web Mercator metres
    private final StandInServer server;

    Imagery(StandInServer server) { this.server = server; }

    /** One field's outline: rings of [lon, lat] points. */
    private static final class Shape {
        final int fieldId;
        final List<double[][]> rings = new ArrayList<>();
        final List<Boolean> outer = new ArrayList<>();
        double minLon = 180, maxLon = -180, minLat = 90, maxLat = -90;

        Shape(int fieldId, JsonNode geometry) {
            this.fieldId = fieldId;
            JsonNode coordinates = geometry.path("coordinates");
            if ("Polygon".equals(geometry.path("type").asText())) addPolygon(coordinates);
            else for (JsonNode polygon : coordinates) addPolygon(polygon);
        }

        private void addPolygon(JsonNode polygon) {
            for (JsonNode ring : polygon) {
                outer.add(ring == polygon.get(0));
                double[][] points = new double[ring.size()][];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new double[] {ring.get(i).get(0).asDouble(), ring.get(i).get(1).asDouble()};
                    minLon = Math.min(minLon, points[i][0]);
                    maxLon = Math.max(maxLon, points[i][0]);
                    minLat = Math.min(minLat, points[i][1]);
                    maxLat = Math.max(maxLat, points[i][1]);
                }
                rings.add(points);
            }
        }

        /** Hectares, outer rings less holes, on a plane fitted at the shape's middle latitude. */
        double hectares() {
            double kx = 111320 * Math.cos(Math.toRadians((minLat + maxLat) / 2)), ky = 110574, total = 0;
            for (int r = 0; r < rings.size(); r++) {
                double[][] ring = rings.get(r);
                double a = 0;
                for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) a += ring[j][0] * ring[i][1] - ring[i][0] * ring[j][1];
                total += (outer.get(r) ? 1 : -1) * Math.abs(a) / 2 * kx * ky;
            }
            return Math.round(total / 100) / 100.0;
        }

        /** Even-odd rule over all rings, so holes stay out. */
        boolean contains(double lon, double lat) {
            boolean inside = false;
            for (double[][] ring : rings) {
                for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
                    if ((ring[i][1] > lat) != (ring[j][1] > lat)
                        && lon < (ring[j][0] - ring[i][0]) * (lat - ring[i][1]) / (ring[j][1] - ring[i][1]) + ring[i][0]) {
                        inside = !inside;
                    }
                }
            }
            return inside;
        }
    }

    /** The current shape of every field of the group (groupId 0: of every field). */
    private List<Shape> shapes(int groupId, int onlyFieldId) {
        List<Shape> shapes = new ArrayList<>();
        for (ObjectNode field : server.list("fields")) {
            int fieldId = field.path("id").asInt();
            if ((groupId != 0 && field.path("field_group_id").asInt() != groupId) || (onlyFieldId != 0 && fieldId != onlyFieldId)) continue;
            for (ObjectNode shape : server.list("field_shapes")) {
                if (shape.path("field_id").asInt() != fieldId || shape.hasNonNull("end_time")) continue;
                try {
                    shapes.add(new Shape(fieldId, StandInServer.JSON.readTree(shape.path("shape_simplified_geojson").asText())));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return shapes;
    }

    /** The shape the server keeps for a field created with a shape_geojson, from this year on. */
    static ObjectNode fieldShape(int id, int fieldId, String geoJson, double tillableArea) throws IOException {
        Shape s = new Shape(fieldId, StandInServer.JSON.readTree(geoJson));
        double area = s.hectares();
        ObjectNode shape = StandInServer.JSON.createObjectNode().put("id", id).put("field_id", fieldId)
            .put("start_time", java.time.Year.now(java.time.ZoneOffset.UTC) + "-01-01T00:00:00.000Z").putNull("end_time")
            .put("calculated_area", area).put("legal_area", area).put("tillable_area", tillableArea > 0 ? tillableArea : area)
            .put("point_lat", (s.minLat + s.maxLat) / 2).put("point_lon", (s.minLon + s.maxLon) / 2)
            .put("shape_simplified_geojson", geoJson);
        shape.put("updated_at", StandInServer.now());
        return shape;
    }

    static double ndvi(double lon, double lat, int fieldId, String date) {
        double season = (Math.abs(date.hashCode()) % 100) / 1000.0;
        double v = 0.55 + season + 0.18 * Math.sin(lon * 2100 + fieldId) * Math.cos(lat * 1700 - fieldId) + 0.05 * Math.sin(lon * 9000);
        return Math.max(-1, Math.min(1, v));
    }

    private static int visibleColor(Shape field, double lon, double lat, String date) {
        if (field == null) {
            int n = (int) (12 * Math.sin(lon * 5000) * Math.cos(lat * 4000));
            return rgb(168 + n, 150 + n, 112 + n);
        }
        double v = ndvi(lon, lat, field.fieldId, date);
        return rgb((int) (150 - 110 * v), (int) (120 + 60 * v), (int) (80 - 40 * v));
    }

    private static int ndviColor(double v, double min, double max) {
        double t = Math.max(0, Math.min(1, (v - min) / (max - min)));
        return rgb((int) (215 * (1 - t) + 20 * t), (int) (48 + 150 * t), (int) (39 + 20 * t));
    }

    private static int rgb(int r, int g, int b) {
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int c) { return Math.max(0, Math.min(255, c)); }

    private static Shape at(List<Shape> shapes, double lon, double lat) {
        for (Shape s : shapes) if (s.contains(lon, lat)) return s;
        return null;
    }

    /** GET satellite_images/{id}: item_type Field / image_type ndvi, or FieldGroup / group (visual). */
    byte[] satelliteImage(ObjectNode image) {
        boolean ndvi = "ndvi".equals(image.path("image_type").asText());
        int itemId = image.path("item_id").asInt();
        String date = image.path("date").asText();
        List<Shape> shapes = ndvi ? shapes(0, itemId) : shapes(itemId, 0);
        if (shapes.isEmpty()) throw new IllegalStateException("No field shapes for image " + image.path("id"));
        double minLon = 180, maxLon = -180, minLat = 90, maxLat = -90;
        for (Shape s : shapes) {
            minLon = Math.min(minLon, s.minLon); maxLon = Math.max(maxLon, s.maxLon);
            minLat = Math.min(minLat, s.minLat); maxLat = Math.max(maxLat, s.maxLat);
        }
        double margin = ndvi ? 2 * PIXEL : 0.1 * Math.max(maxLon - minLon, maxLat - minLat);
        minLon -= margin; maxLon += margin; minLat -= margin; maxLat += margin;
        double west = Math.toRadians(minLon) * R, north = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(maxLat) / 2)) * R;
        double east = Math.toRadians(maxLon) * R, south = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(minLat) / 2)) * R;
        int w = (int) Math.ceil((east - west) / PIXEL_M), h = (int) Math.ceil((north - south) / PIXEL_M);
        BufferedImage img;
        if (ndvi) {
            ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_FLOAT);
            WritableRaster raster = cm.createCompatibleWritableRaster(w, h);
            img = new BufferedImage(cm, raster, false, null);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double lon = Math.toDegrees((west + (x + 0.5) * PIXEL_M) / R), lat = Math.toDegrees(2 * Math.atan(Math.exp((north - (y + 0.5) * PIXEL_M) / R)) - Math.PI / 2);
                    raster.setSample(x, y, 0, shapes.get(0).contains(lon, lat) ? ndvi(lon, lat, itemId, date) : -10.0);
                }
            }
        } else {
            img = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double lon = Math.toDegrees((west + (x + 0.5) * PIXEL_M) / R), lat = Math.toDegrees(2 * Math.atan(Math.exp((north - (y + 0.5) * PIXEL_M) / R)) - Math.PI / 2);
                    img.setRGB(x, y, visibleColor(at(shapes, lon, lat), lon, lat, date));
                }
            }
        }
        return geoTiff(img, west, north, ndvi ? "-10" : null);
    }

    private static TIFFField field(int number, int type, Object values, int count) {
        return new TIFFField(new TIFFTag("tag" + number, number, 1 << type), type, count, values);
    }

    /** A TIFF with ModelPixelScale, ModelTiepoint, a GeoKeyDirectory for EPSG:3857 and GDAL_NODATA. */
    private static byte[] geoTiff(BufferedImage img, double west, double north, String noData) {
        try {
            ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            TIFFDirectory dir = TIFFDirectory.createFromMetadata(
                writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), param));
            dir.addTIFFField(field(33550, TIFFTag.TIFF_DOUBLE, new double[] {PIXEL_M, PIXEL_M, 0}, 3));
            dir.addTIFFField(field(33922, TIFFTag.TIFF_DOUBLE, new double[] {0, 0, 0, west, north, 0}, 6));
            char[] keys = {1, 1, 0, 3, 1024, 0, 1, 1, 1025, 0, 1, 1, 3072, 0, 1, 3857};
            dir.addTIFFField(field(34735, TIFFTag.TIFF_SHORT, keys, keys.length));
            if (noData != null) dir.addTIFFField(field(42113, TIFFTag.TIFF_ASCII, new String[] {noData}, 1));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
                writer.setOutput(ios);
                writer.write(null, new IIOImage(img, null, dir.getAsMetadata()), param);
            } finally {
                writer.dispose();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The tile host's preview.jpg of a group or one field, over min_x..max_x / min_y..max_y. */
    byte[] preview(String mapType, int groupId, int fieldId, String date, Map<String, String> q) {
        List<Shape> shapes = shapes(groupId, fieldId);
        double minLon = num(q, "min_x", -180), maxLon = num(q, "max_x", 180), minLat = num(q, "min_y", -85), maxLat = num(q, "max_y", 85);
        int size = 256;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double lon = minLon + (x + 0.5) * (maxLon - minLon) / size, lat = maxLat - (y + 0.5) * (maxLat - minLat) / size;
                Shape s = at(shapes, lon, lat);
                int color = s == null || mapType.equals("visible") ? visibleColor(s, lon, lat, date)
                    : mapType.endsWith("contrast") ? ndviColor(ndvi(lon, lat, s.fieldId, date), 0.35, 0.8)
                    : ndviColor(ndvi(lon, lat, s.fieldId, date), 0, 1);
                img.setRGB(x, y, color);
            }
        }
        return jpeg(img);
    }

    private static double num(Map<String, String> q, String key, double fallback) {
        try {
            return Double.parseDouble(q.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The picture of a seed photo that was never uploaded here: a plain field-coloured gradient. */
    byte[] photo(int id) {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                img.setRGB(x, y, y < 90 ? rgb(120 + y / 2, 170 + y / 3, 230) : rgb(70 + (x * id) % 40, 120 + y / 4, 40));
            }
        }
        return jpeg(img);
    }

    private static byte[] jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
