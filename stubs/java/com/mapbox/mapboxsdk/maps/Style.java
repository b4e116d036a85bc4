// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer;
import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import com.mapbox.mapboxsdk.style.sources.VectorSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map's style: sources, layers (bottom to top) and images by id. The style JSON named by the
 * builder is fetched (http, asset://, file://) and its sources and layers become objects here;
 * then the builder's own sources, layers and images are added.
 */
public class Style {
    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11";
    public static final String OUTDOORS = "mapbox://styles/mapbox/outdoors-v11";
    public static final String LIGHT = "mapbox://styles/mapbox/light-v10";
    public static final String DARK = "mapbox://styles/mapbox/dark-v10";
    public static final String SATELLITE = "mapbox://styles/mapbox/satellite-v9";
    public static final String SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v11";
    public static final String TRAFFIC_DAY = "mapbox://styles/mapbox/traffic-day-v2";
    public static final String TRAFFIC_NIGHT = "mapbox://styles/mapbox/traffic-night-v2";

    private static final String EMPTY_STYLE = "{\"version\":8,\"sources\":{},\"layers\":[]}";

    private final Builder builder;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private String json;
    private boolean fullyLoaded;

    Style(Builder builder) {
        this.builder = builder;
    }

    public String getUri() { return builder.styleUri == null ? "" : builder.styleUri; }

    @Deprecated public String getUrl() { return getUri(); }

    public String getJson() { return json == null ? "" : json; }

    public boolean isFullyLoaded() { return fullyLoaded; }

    private void validateState(String methodName) {
        if (!fullyLoaded) {
            throw new IllegalStateException("Calling " + methodName + " when a newer style is loading/has loaded.");
        }
    }

    // ---- sources ----

    public List<Source> getSources() {
        validateState("getSources");
        return new ArrayList<>(sources.values());
    }

    public void addSource(Source source) {
        validateState("addSource");
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        validateState("getSource");
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        validateState("getSourceAs");
        return (T) sources.get(id);
    }

    public boolean removeSource(String sourceId) {
        validateState("removeSource");
        Source source = sources.get(sourceId);
        if (source == null) return false;
        for (Layer layer : layers) {
            if (sourceId.equals(layer.getSourceId())) {
                Log.w("Mbgl-Style", "Source '" + sourceId + "' is in use, cannot remove");
                return false;
            }
        }
        sources.remove(sourceId);
        return true;
    }

    public boolean removeSource(Source source) { return removeSource(source.getId()); }

    // ---- layers ----

    public List<Layer> getLayers() {
        validateState("getLayers");
        return new ArrayList<>(layers);
    }

    public Layer getLayer(String id) {
        validateState("getLayer");
        return find(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Layer> T getLayerAs(String layerId) {
        validateState("getLayerAs");
        return (T) find(layerId);
    }

    private Layer find(String id) {
        for (Layer layer : layers) if (layer.getId().equals(id)) return layer;
        return null;
    }

    private int indexOf(String id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).getId().equals(id)) return i;
        return -1;
    }

    private void insert(Layer layer, int index) {
        if (find(layer.getId()) != null) throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        layers.add(index, layer);
    }

    public void addLayer(Layer layer) {
        validateState("addLayer");
        insert(layer, layers.size());
    }

    /** A missing reference layer puts the layer on top (and logs it). */
    public void addLayerBelow(Layer layer, String below) {
        validateState("addLayerBelow");
        int index = indexOf(below);
        if (index < 0) Log.w("Mbgl-Style", "Layer " + below + " not found; adding " + layer.getId() + " on top");
        insert(layer, index < 0 ? layers.size() : index);
    }

    public void addLayerAbove(Layer layer, String above) {
        validateState("addLayerAbove");
        int index = indexOf(above);
        if (index < 0) Log.w("Mbgl-Style", "Layer " + above + " not found; adding " + layer.getId() + " on top");
        insert(layer, index < 0 ? layers.size() : index + 1);
    }

    public void addLayerAt(Layer layer, int index) {
        validateState("addLayerAt");
        if (index < 0 || index > layers.size()) {
            throw new CannotAddLayerException("Cannot add layer at index " + index + ": only " + layers.size() + " layers");
        }
        insert(layer, index);
    }

    public boolean removeLayer(String layerId) {
        validateState("removeLayer");
        int index = indexOf(layerId);
        if (index < 0) return false;
        layers.remove(index);
        return true;
    }

    public boolean removeLayer(Layer layer) { return removeLayer(layer.getId()); }

    public boolean removeLayerAt(int index) {
        validateState("removeLayerAt");
        if (index < 0 || index >= layers.size()) return false;
        layers.remove(index);
        return true;
    }

    // ---- images ----

    public void addImage(String name, Bitmap image) { addImage(name, image, false); }

    /**
     * The sdf flag is ignored here, so the image is kept as a plain bitmap. The Mapbox SDK
     * registers an image added with sdf true as a signed-distance-field icon that can be
     * recoloured through icon-color.
     */
    public void addImage(String name, Bitmap bitmap, boolean sdf) {
        validateState("addImage");
        images.put(name, bitmap);
    }

    public void addImage(String name, Drawable drawable) { addImage(name, toBitmap(drawable), false); }

    /**
     * Adds the image at once on the calling thread. The Mapbox SDK converts the bitmap on a worker
     * thread and adds it to the style later.
     */
    public void addImageAsync(String name, Bitmap image) { addImage(name, image); }

    public void addImageAsync(String name, Drawable drawable) { addImage(name, drawable); }

    public void addImages(HashMap<String, Bitmap> images) { addImages(images, false); }

    public void addImages(HashMap<String, Bitmap> images, boolean sdf) {
        for (Map.Entry<String, Bitmap> e : images.entrySet()) addImage(e.getKey(), e.getValue(), sdf);
    }

    public void removeImage(String name) {
        validateState("removeImage");
        images.remove(name);
    }

    public Bitmap getImage(String id) {
        validateState("getImage");
        return images.get(id);
    }

    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth()), height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---- loading (called by MapboxMap) ----

    /** Reads the style JSON; runs off the main thread. */
    String fetchJson(Context context) throws IOException {
        if (builder.styleJson != null) return builder.styleJson;
        String uri = builder.styleUri;
        if (uri == null || uri.isEmpty() || uri.startsWith("mapbox://")) return EMPTY_STYLE;
        if (uri.startsWith("asset://")) {
            try (InputStream in = context.getAssets().open(uri.substring("asset://".length()))) {
                return read(in);
            }
        }
        if (uri.startsWith("file://")) {
            try (InputStream in = new FileInputStream(new File(uri.substring("file://".length())))) {
                return read(in);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " for " + uri);
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    /** Builds the style from its JSON and the builder's additions; then the style counts as loaded. */
    void onJsonLoaded(String styleJson) {
        json = styleJson;
        JsonObject root = JsonParser.parseString(styleJson).getAsJsonObject();
        if (root.has("sources")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("sources").entrySet()) {
                Source source = parseSource(e.getKey(), e.getValue().getAsJsonObject());
                if (source != null) sources.put(source.getId(), source);
            }
        }
        if (root.has("layers")) {
            for (JsonElement element : root.getAsJsonArray("layers")) {
                Layer layer = parseLayer(element.getAsJsonObject());
                if (layer != null) layers.add(layer);
            }
        }
        fullyLoaded = true;
        for (Source source : builder.sources) addSource(source);
        for (Builder.LayerWrapper wrapper : builder.layers) {
            if (wrapper.above != null) addLayerAbove(wrapper.layer, wrapper.above);
            else if (wrapper.below != null) addLayerBelow(wrapper.layer, wrapper.below);
            else if (wrapper.index >= 0) addLayerAt(wrapper.layer, wrapper.index);
            else addLayer(wrapper.layer);
        }
        for (Builder.ImageWrapper image : builder.images) addImage(image.id, image.bitmap, image.sdf);
    }

    /** A newer style replaced this one. */
    void clear() {
        fullyLoaded = false;
    }

    private static Source parseSource(String id, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        switch (type) {
            case "geojson": {
                GeoJsonSource source = new GeoJsonSource(id);
                JsonElement data = json.get("data");
                if (data != null && data.isJsonPrimitive()) source.setUri(data.getAsString());
                else if (data != null && data.isJsonObject()) source.setGeoJson(data.toString());
                return source;
            }
            case "vector":
                return json.has("url") ? new VectorSource(id, json.get("url").getAsString()) : new VectorSource(id, tileSet(json));
            // A raster-dem source becomes a plain RasterSource here, whereas the Mapbox SDK
            // represents it as a RasterDemSource.
            case "raster":
            case "raster-dem": {
                int tileSize = json.has("tileSize") ? json.get("tileSize").getAsInt() : RasterSource.DEFAULT_TILE_SIZE;
                return json.has("url") ? new RasterSource(id, json.get("url").getAsString(), tileSize)
                    : new RasterSource(id, tileSet(json), tileSize);
            }
            // Source types other than geojson, vector, raster and raster-dem, such as image or
            // video, are logged and dropped. They then never appear in getSources or getSource,
            // whereas the Mapbox SDK keeps every source the style JSON declares.
            default:
                Log.w("Mbgl-Style", "Source type not kept by the stand-in: " + type);
                return null;
        }
    }

    private static TileSet tileSet(JsonObject json) {
        List<String> tiles = new ArrayList<>();
        if (json.has("tiles")) for (JsonElement t : json.getAsJsonArray("tiles")) tiles.add(t.getAsString());
        TileSet tileSet = new TileSet("2.1.0", tiles.toArray(new String[0]));
        if (json.has("scheme")) tileSet.setScheme(json.get("scheme").getAsString());
        if (json.has("minzoom")) tileSet.setMinZoom(json.get("minzoom").getAsFloat());
        if (json.has("maxzoom")) tileSet.setMaxZoom(json.get("maxzoom").getAsFloat());
        return tileSet;
    }

    private static Layer parseLayer(JsonObject json) {
        String id = json.get("id").getAsString();
        String source = json.has("source") ? json.get("source").getAsString() : null;
        String type = json.has("type") ? json.get("type").getAsString() : "";
        Layer layer;
        switch (type) {
            case "fill": layer = new FillLayer(id, source); break;
            case "line": layer = new LineLayer(id, source); break;
            case "symbol": layer = new SymbolLayer(id, source); break;
            case "circle": layer = new CircleLayer(id, source); break;
            case "raster": layer = new RasterLayer(id, source); break;
            case "background": layer = new BackgroundLayer(id); break;
            case "fill-extrusion": layer = new FillExtrusionLayer(id, source); break;
            case "heatmap": layer = new HeatmapLayer(id, source); break;
            // Layer types not listed above, such as hillshade, are logged and dropped. They are
            // absent from getLayers and cannot be found as reference layers for addLayerAbove or
            // addLayerBelow, whereas the Mapbox SDK keeps them in the layer list.
            default:
                Log.w("Mbgl-Style", "Layer type not kept by the stand-in: " + type);
                return null;
        }
        if (json.has("source-layer")) layer.setSourceLayer(json.get("source-layer").getAsString());
        if (json.has("minzoom")) layer.setMinZoom(json.get("minzoom").getAsFloat());
        if (json.has("maxzoom")) layer.setMaxZoom(json.get("maxzoom").getAsFloat());
        if (json.has("filter")) layer.setFilter(Expression.raw(json.get("filter").toString()));
        for (String group : new String[] {"layout", "paint"}) {
            if (!json.has(group)) continue;
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject(group).entrySet()) {
                layer.setProperties(new PropertyValue<>(e.getKey(), propertyValue(e.getValue())));
            }
        }
        return layer;
    }

    /** Expressions stay expressions; numbers become Float, arrays Float[] or String[]. */
    private static Object propertyValue(JsonElement value) {
        if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            if (array.size() > 0 && array.get(0).isJsonPrimitive() && array.get(0).getAsJsonPrimitive().isString()
                && !allStrings(array)) {
                return Expression.raw(value.toString());
            }
            if (allStrings(array)) {
                String[] out = new String[array.size()];
                for (int i = 0; i < out.length; i++) out[i] = array.get(i).getAsString();
                return out;
            }
            Float[] out = new Float[array.size()];
            for (int i = 0; i < out.length; i++) out[i] = array.get(i).getAsFloat();
            return out;
        }
        if (value.isJsonObject()) return Expression.raw(value.toString());
        Object plain = Expression.plain(value);
        return plain instanceof Number ? ((Number) plain).floatValue() : plain;
    }

    private static boolean allStrings(JsonArray array) {
        for (JsonElement e : array) {
            if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return false;
        }
        return true;
    }

    /** Called when a style finished loading. */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    /** Describes a style: where its JSON comes from, plus sources, layers and images to add. */
    public static class Builder {
        private String styleUri;
        private String styleJson;
        private final List<Source> sources = new ArrayList<>();
        private final List<LayerWrapper> layers = new ArrayList<>();
        private final List<ImageWrapper> images = new ArrayList<>();

        @Deprecated public Builder fromUrl(String url) { styleUri = url; return this; }

        public Builder fromUri(String uri) { styleUri = uri; return this; }

        public Builder fromJson(String styleJson) { this.styleJson = styleJson; return this; }

        public Builder withSource(Source source) { sources.add(source); return this; }

        public Builder withSources(Source... sources) {
            for (Source s : sources) withSource(s);
            return this;
        }

        public Builder withLayer(Layer layer) { layers.add(new LayerWrapper(layer, null, null, -1)); return this; }

        public Builder withLayers(Layer... layers) {
            for (Layer l : layers) withLayer(l);
            return this;
        }

        public Builder withLayerAt(Layer layer, int index) { layers.add(new LayerWrapper(layer, null, null, index)); return this; }

        public Builder withLayerAbove(Layer layer, String aboveLayerId) {
            layers.add(new LayerWrapper(layer, aboveLayerId, null, -1));
            return this;
        }

        public Builder withLayerBelow(Layer layer, String belowLayerId) {
            layers.add(new LayerWrapper(layer, null, belowLayerId, -1));
            return this;
        }

        public Builder withImage(String id, Bitmap image) { return withImage(id, image, false); }

        public Builder withImage(String id, Bitmap image, boolean sdf) {
            images.add(new ImageWrapper(id, image, sdf));
            return this;
        }

        public Builder withImage(String id, Drawable drawable) { return withImage(id, toBitmap(drawable), false); }

        public Builder withImage(String id, Drawable drawable, boolean sdf) { return withImage(id, toBitmap(drawable), sdf); }

        @SafeVarargs
        public final Builder withBitmapImages(Pair<String, Bitmap>... values) {
            for (Pair<String, Bitmap> p : values) withImage(p.first, p.second);
            return this;
        }

        @SafeVarargs
        public final Builder withDrawableImages(Pair<String, Drawable>... values) {
            for (Pair<String, Drawable> p : values) withImage(p.first, p.second);
            return this;
        }

        public String getUri() { return styleUri; }

        public String getJson() { return styleJson; }

        public List<Source> getSources() { return sources; }

        static final class LayerWrapper {
            final Layer layer;
            final String above, below;
            final int index;

            LayerWrapper(Layer layer, String above, String below, int index) {
                this.layer = layer;
                this.above = above;
                this.below = below;
                this.index = index;
            }
        }

        static final class ImageWrapper {
            final String id;
            final Bitmap bitmap;
            final boolean sdf;

            ImageWrapper(String id, Bitmap bitmap, boolean sdf) {
                this.id = id;
                this.bitmap = bitmap;
                this.sdf = sdf;
            }
        }
    }
}
