// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.sources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A source holding GeoJSON features in memory (or a URL to them). */
public class GeoJsonSource extends Source {
    /**
     * The options are only stored and never applied: with cluster set, the SDK answers queries
     * with cluster features, while this stub keeps returning the raw features.
     */
    private final GeoJsonOptions options;
    private volatile List<Feature> features = Collections.emptyList();
    private String uri;

    public GeoJsonSource(String id) { this(id, (GeoJsonOptions) null); }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public GeoJsonSource(String id, String geoJson) { this(id, geoJson, null); }

    public GeoJsonSource(String id, String geoJson, GeoJsonOptions options) {
        this(id, options);
        if (geoJson != null) setGeoJson(geoJson);
    }

    public GeoJsonSource(String id, URI uri) { this(id, uri, null); }

    public GeoJsonSource(String id, URI uri, GeoJsonOptions options) {
        this(id, options);
        setUri(uri);
    }

    @Deprecated public GeoJsonSource(String id, URL url) { this(id, url.toString(), (GeoJsonOptions) null, true); }

    private GeoJsonSource(String id, String uri, GeoJsonOptions options, boolean isUri) {
        this(id, options);
        setUri(uri);
    }

    public GeoJsonSource(String id, FeatureCollection features) { this(id, features, null); }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id, options);
        if (features != null) setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) { this(id, feature, null); }

    public GeoJsonSource(String id, Feature feature, GeoJsonOptions options) {
        this(id, options);
        if (feature != null) setGeoJson(feature);
    }

    public GeoJsonSource(String id, Geometry geometry) { this(id, geometry, null); }

    public GeoJsonSource(String id, Geometry geometry, GeoJsonOptions options) {
        this(id, options);
        if (geometry != null) setGeoJson(geometry);
    }

    public GeoJsonOptions getOptions() { return options; }

    public void setGeoJson(Feature feature) {
        features = Collections.singletonList(feature);
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(Feature.fromGeometry(geometry));
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection.features();
        features = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** Accepts a FeatureCollection, a Feature or a bare geometry as JSON text. */
    public void setGeoJson(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        String type = object.get("type").getAsString();
        switch (type) {
            case "FeatureCollection": setGeoJson(FeatureCollection.fromJson(json)); break;
            case "Feature": setGeoJson(Feature.fromJson(json)); break;
            default: setGeoJson(parseGeometry(type, json));
        }
    }

    private static Geometry parseGeometry(String type, String json) {
        switch (type) {
            case "Point": return Point.fromJson(json);
            case "MultiPoint": return MultiPoint.fromJson(json);
            case "LineString": return LineString.fromJson(json);
            case "MultiLineString": return MultiLineString.fromJson(json);
            case "Polygon": return Polygon.fromJson(json);
            case "MultiPolygon": return MultiPolygon.fromJson(json);
            case "GeometryCollection": return GeometryCollection.fromJson(json);
            default: throw new IllegalArgumentException("Unknown GeoJSON type: " + type);
        }
    }

    public void setUri(URI uri) { setUri(uri.toString()); }

    /** Remembers the URL; a file: URL is read at once, other URLs are not fetched by this stand-in. */
    public void setUri(String uri) {
        this.uri = uri;
        if (uri != null && uri.startsWith("file:")) {
            try {
                setGeoJson(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(URI.create(uri))), "UTF-8"));
            } catch (Exception e) {
                android.util.Log.w("GeoJsonSource", "Cannot read " + uri, e);
            }
        }
    }

    @Deprecated public void setUrl(String url) { setUri(url); }

    public String getUri() { return uri; }

    @Deprecated public String getUrl() { return uri; }

    /** The features of this source that pass the filter (all of them for a null filter). */
    public List<Feature> querySourceFeatures(Expression filter) {
        // The SDK queries the loaded tiles, so a feature can come back clipped or more than once.
        // This stub returns each stored feature whole, once, in the order it was set.
        List<Feature> result = new ArrayList<>();
        for (Feature feature : features) {
            if (filter == null || Boolean.TRUE.equals(filter.evaluate(feature, 0))) result.add(feature);
        }
        return result;
    }
}
