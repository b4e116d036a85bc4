// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.wdtinc.mapbox_vector_tile.adapt.jts.MvtReader;
import com.wdtinc.mapbox_vector_tile.adapt.jts.TagKeyValueMapConverter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.model.JtsLayer;
import com.wdtinc.mapbox_vector_tile.adapt.jts.model.JtsMvt;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * A source of vector tiles, by URL or TileJSON. With a TileJSON the stand-in fetches the tile under
 * a point (gzipped or plain Mapbox vector tiles), once per tile, and decodes its features, so the
 * layers that draw this source can be queried.
 */
public class VectorSource extends Source {
    private static final String ID_KEY = "\u0000id";
    private String uri;
    private final TileSet tileSet;
    private final Map<String, Map<String, List<Feature>>> tiles = new ConcurrentHashMap<>();

    public VectorSource(String id, String uri) {
        super(id);
        this.uri = uri;
        this.tileSet = null;
    }

    public VectorSource(String id, URI uri) {
        this(id, uri.toString());
    }

    public VectorSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }

    public String getUri() { return uri; }

    public String getUrl() { return uri; }

    public TileSet getTileSet() { return tileSet; }

    /** Features of the tiles fetched so far, in these source layers, that pass the filter. */
    public List<Feature> querySourceFeatures(String[] sourceLayerIds, Expression filter) {
        List<Feature> result = new ArrayList<>();
        List<String> wanted = sourceLayerIds == null ? null : Arrays.asList(sourceLayerIds);
        for (Map<String, List<Feature>> tile : tiles.values()) {
            for (Map.Entry<String, List<Feature>> layer : tile.entrySet()) {
                if (wanted != null && !wanted.contains(layer.getKey())) continue;
                for (Feature f : layer.getValue()) if (filter == null || Boolean.TRUE.equals(filter.evaluate(f, 0))) result.add(f);
            }
        }
        return result;
    }

    /** The features of a source layer in the tile under the point at the map zoom (the tile zoom is its floor). */
    public List<Feature> tileFeatures(double lat, double lng, double zoom, String sourceLayer) {
        if (tileSet == null || tileSet.getTiles() == null || tileSet.getTiles().length == 0) return Collections.emptyList();
        int z = (int) Math.floor(zoom);
        if (tileSet.getMinZoom() != null) z = Math.max(z, tileSet.getMinZoom().intValue());
        z = Math.max(0, Math.min(z, tileSet.getMaxZoom() != null ? tileSet.getMaxZoom().intValue() : 22));
        int n = 1 << z;
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        int x = Math.max(0, Math.min(n - 1, (int) Math.floor((lng + 180) / 360 * n)));
        int y = Math.max(0, Math.min(n - 1, (int) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * n)));
        String key = z + "/" + x + "/" + y;
        Map<String, List<Feature>> tile = tiles.get(key);
        if (tile == null) {
            tile = load(z, x, y);
            tiles.put(key, tile);
        }
        List<Feature> features = tile.get(sourceLayer);
        return features == null ? Collections.<Feature>emptyList() : features;
    }

    private Map<String, List<Feature>> load(int z, int x, int y) {
        int row = "tms".equals(tileSet.getScheme()) ? (1 << z) - 1 - y : y;
        String url = tileSet.getTiles()[0].replace("{z}", String.valueOf(z)).replace("{x}", String.valueOf(x))
            .replace("{y}", String.valueOf(row));
        Map<String, List<Feature>> layers = new HashMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return layers;
                InputStream in = new BufferedInputStream(connection.getInputStream());
                in.mark(2);
                boolean gzip = in.read() == 0x1f && in.read() == 0x8b;
                in.reset();
                // As the renderer does, a polygon's first ring is its exterior whichever its winding.
                JtsMvt mvt = MvtReader.loadMvt(gzip ? new GZIPInputStream(in) : in, new GeometryFactory(),
                    new TagKeyValueMapConverter(false, ID_KEY), MvtReader.RING_CLASSIFIER_V1);
                for (JtsLayer layer : mvt.getLayers()) {
                    List<Feature> features = new ArrayList<>();
                    for (Geometry g : layer.getGeometries()) features.add(toFeature(g, layer.getExtent(), z, x, y));
                    layers.put(layer.getName(), features);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            android.util.Log.w("Mbgl-VectorSource", "Cannot load tile " + url, e);
        }
        return layers;
    }

    @SuppressWarnings("unchecked")
    private static Feature toFeature(Geometry g, int extent, int z, int x, int y) {
        JsonObject properties = new JsonObject();
        String id = null;
        if (g.getUserData() instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) g.getUserData()).entrySet()) {
                Object v = e.getValue();
                if (ID_KEY.equals(e.getKey())) id = String.valueOf(v);
                else if (v instanceof Number) properties.addProperty(e.getKey(), (Number) v);
                else if (v instanceof Boolean) properties.addProperty(e.getKey(), (Boolean) v);
                else if (v != null) properties.addProperty(e.getKey(), v.toString());
            }
        }
        return Feature.fromGeometry(toGeoJson(g, extent, z, x, y), properties, id);
    }

    private static com.mapbox.geojson.Geometry toGeoJson(Geometry g, int extent, int z, int x, int y) {
        switch (g.getGeometryType()) {
            case "Point": return point(g.getCoordinate(), extent, z, x, y);
            case "MultiPoint": return MultiPoint.fromLngLats(points(g.getCoordinates(), extent, z, x, y));
            case "LineString": return LineString.fromLngLats(points(g.getCoordinates(), extent, z, x, y));
            case "MultiLineString": {
                List<List<Point>> lines = new ArrayList<>();
                for (int i = 0; i < g.getNumGeometries(); i++) lines.add(points(g.getGeometryN(i).getCoordinates(), extent, z, x, y));
                return MultiLineString.fromLngLats(lines);
            }
            case "Polygon": return Polygon.fromLngLats(rings((org.locationtech.jts.geom.Polygon) g, extent, z, x, y));
            case "MultiPolygon": {
                List<List<List<Point>>> polygons = new ArrayList<>();
                for (int i = 0; i < g.getNumGeometries(); i++) {
                    polygons.add(rings((org.locationtech.jts.geom.Polygon) g.getGeometryN(i), extent, z, x, y));
                }
                return MultiPolygon.fromLngLats(polygons);
            }
            default: throw new IllegalArgumentException("Geometry not kept by the stand-in: " + g.getGeometryType());
        }
    }

    private static List<List<Point>> rings(org.locationtech.jts.geom.Polygon p, int extent, int z, int x, int y) {
        List<List<Point>> rings = new ArrayList<>();
        rings.add(points(p.getExteriorRing().getCoordinates(), extent, z, x, y));
        for (int i = 0; i < p.getNumInteriorRing(); i++) rings.add(points(p.getInteriorRingN(i).getCoordinates(), extent, z, x, y));
        return rings;
    }

    private static List<Point> points(Coordinate[] coordinates, int extent, int z, int x, int y) {
        List<Point> points = new ArrayList<>(coordinates.length);
        for (Coordinate c : coordinates) points.add(point(c, extent, z, x, y));
        return points;
    }

    /** Tile coordinates (y down from the tile's top) to longitude and latitude. */
    private static Point point(Coordinate c, int extent, int z, int x, int y) {
        double n = 1 << z;
        double lng = (x + c.x / extent) / n * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + c.y / extent) / n))));
        return Point.fromLngLat(lng, lat);
    }
}
