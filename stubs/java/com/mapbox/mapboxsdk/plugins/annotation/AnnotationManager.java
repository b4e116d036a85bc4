// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;
import androidx.collection.LongSparseArray;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps annotations in a GeoJSON source with its own layer in the style, so they take part in
 * layer order and feature queries; taps on them reach the click listeners.
 */
public abstract class AnnotationManager<L extends Layer, T extends Annotation<?>, S extends Options<T>,
    D extends OnAnnotationDragListener<T>, U extends OnAnnotationClickListener<T>, V extends OnAnnotationLongClickListener<T>> {
    private static int managerCount;

    protected final MapboxMap mapboxMap;
    protected Style style;
    protected final LongSparseArray<T> annotations = new LongSparseArray<>();
    protected final GeoJsonSource geoJsonSource;
    protected final L layer;
    private final String belowLayerId;
    /**
     * Drag listeners are stored but never called in this stub, unlike the plugin, whose drag
     * controller calls them while an annotation is being dragged.
     */
    private final List<D> dragListeners = new ArrayList<>();
    private final List<U> clickListeners = new ArrayList<>();
    private final List<V> longClickListeners = new ArrayList<>();
    private long currentId;
    private final MapboxMap.OnMapClickListener clickResolver = point -> dispatch(point, true);
    private final MapboxMap.OnMapLongClickListener longClickResolver = point -> dispatch(point, false);
    private final MapView.OnDidFinishLoadingStyleListener styleReloader;

    protected AnnotationManager(MapView mapView, MapboxMap mapboxMap, Style style, String kind, String belowLayerId,
                                GeoJsonOptions geoJsonOptions) {
        if (!style.isFullyLoaded()) throw new RuntimeException("The style has to be non-null and fully loaded.");
        int number = managerCount++;
        this.mapboxMap = mapboxMap;
        this.style = style;
        this.belowLayerId = belowLayerId;
        geoJsonSource = new GeoJsonSource("mapbox-android-" + kind + "-source-" + number, geoJsonOptions);
        layer = createLayer("mapbox-android-" + kind + "-layer-" + number, geoJsonSource.getId());
        addToStyle(style);
        mapboxMap.addOnMapClickListener(clickResolver);
        mapboxMap.addOnMapLongClickListener(longClickResolver);
        styleReloader = () -> mapboxMap.getStyle(loaded -> {
            if (loaded == this.style) return;
            this.style = loaded;
            addToStyle(loaded);
            updateSource();
        });
        if (mapView != null) mapView.addOnDidFinishLoadingStyleListener(styleReloader);
    }

    abstract L createLayer(String layerId, String sourceId);

    private void addToStyle(Style style) {
        if (style.getSource(geoJsonSource.getId()) == null) style.addSource(geoJsonSource);
        if (style.getLayer(layer.getId()) == null) {
            if (belowLayerId != null) style.addLayerBelow(layer, belowLayerId);
            else style.addLayer(layer);
        }
    }

    public String getLayerId() { return layer.getId(); }

    public LongSparseArray<T> getAnnotations() { return annotations; }

    public T create(S options) {
        T annotation = options.build(currentId++, this);
        annotations.put(annotation.getId(), annotation);
        updateSource();
        return annotation;
    }

    public List<T> create(List<S> optionsList) {
        List<T> created = new ArrayList<>();
        for (S options : optionsList) {
            T annotation = options.build(currentId++, this);
            annotations.put(annotation.getId(), annotation);
            created.add(annotation);
        }
        updateSource();
        return created;
    }

    public void delete(T annotation) {
        annotations.remove(annotation.getId());
        updateSource();
    }

    public void delete(List<T> annotationList) {
        for (T annotation : annotationList) annotations.remove(annotation.getId());
        updateSource();
    }

    public void deleteAll() {
        annotations.clear();
        updateSource();
    }

    public void update(T annotation) {
        if (annotations.containsValue(annotation)) {
            annotations.put(annotation.getId(), annotation);
            updateSource();
        }
    }

    public void update(List<T> annotationList) {
        for (T annotation : annotationList) annotations.put(annotation.getId(), annotation);
        updateSource();
    }

    /** Writes the annotations into the manager's GeoJSON source. */
    public void updateSource() {
        if (style == null || !style.isFullyLoaded()) return;
        List<Feature> features = new ArrayList<>();
        for (int i = 0; i < annotations.size(); i++) features.add(annotations.valueAt(i).toFeature());
        geoJsonSource.setGeoJson(FeatureCollection.fromFeatures(features));
    }

    public void setFilter(Expression expression) { layer.setFilter(expression); }

    public Expression getFilter() { return layer.getFilter(); }

    public void addDragListener(D d) { dragListeners.add(d); }

    public void removeDragListener(D d) { dragListeners.remove(d); }

    public void addClickListener(U u) { clickListeners.add(u); }

    public void removeClickListener(U u) { clickListeners.remove(u); }

    public void addLongClickListener(V v) { longClickListeners.add(v); }

    public void removeLongClickListener(V v) { longClickListeners.remove(v); }

    List<D> getDragListeners() { return dragListeners; }

    private boolean dispatch(LatLng point, boolean click) {
        if (style == null || !style.isFullyLoaded() || annotations.size() == 0) return false;
        PointF screen = mapboxMap.getProjection().toScreenLocation(point);
        for (Feature feature : mapboxMap.queryRenderedFeatures(screen, layer.getId())) {
            JsonElement id = feature.getProperty(Annotation.ID_KEY);
            T annotation = id == null ? null : annotations.get(id.getAsLong());
            if (annotation == null) continue;
            boolean handled = false;
            // Every listener is called and the results are combined with OR, unlike the plugin,
            // which stops at the first listener that returns true.
            if (click) for (U u : new ArrayList<>(clickListeners)) handled |= u.onAnnotationClick(annotation);
            else for (V v : new ArrayList<>(longClickListeners)) handled |= v.onAnnotationLongClick(annotation);
            return handled;
        }
        return false;
    }

    /** Removes the listeners and, while the style is loaded, the manager's layer and source. */
    public void onDestroy() {
        mapboxMap.removeOnMapClickListener(clickResolver);
        mapboxMap.removeOnMapLongClickListener(longClickResolver);
        dragListeners.clear();
        clickListeners.clear();
        longClickListeners.clear();
        if (style != null && style.isFullyLoaded()) {
            style.removeLayer(layer);
            style.removeSource(geoJsonSource);
        }
    }
}
