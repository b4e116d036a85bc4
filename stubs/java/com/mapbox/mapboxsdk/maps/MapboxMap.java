// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.style.sources.VectorSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The map controller of the stand-in: keeps the camera, the style, markers and listeners. Camera
 * changes take effect at once; completion callbacks and camera-idle events follow on the main
 * thread. Style JSON is fetched on a background thread and the style is built on the main thread.
 */
public final class MapboxMap {
    private static final ExecutorService STYLE_LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mapbox-style-loader");
        t.setDaemon(true);
        return t;
    });
    private static final float QUERY_TOLERANCE = 8f;

    private final MapView mapView;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);
    private double minZoom = 0, maxZoom = 25.5;
    private LatLngBounds cameraTargetBounds;
    private Style style;
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private LocationComponent locationComponent;
    private boolean idlePending, debugActive, prefetchesTiles = true;

    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveStartedListener> cameraMoveStartedListeners = new CopyOnWriteArrayList<>();

    private final Map<Long, Annotation> annotations = new LinkedHashMap<>();
    private final List<Marker> selectedMarkers = new ArrayList<>();
    private long nextAnnotationId;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    MapboxMap(MapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
    }

    int width() {
        int w = mapView == null ? 0 : mapView.getWidth();
        return w > 0 ? w : context.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        int h = mapView == null ? 0 : mapView.getHeight();
        return h > 0 ? h : context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- style ----

    /** The style once it is fully loaded, otherwise null. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Calls back at once when the style is loaded, otherwise when it has loaded. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        Style loaded = getStyle();
        if (loaded != null) onStyleLoaded.onStyleLoaded(loaded);
        else styleWaiters.add(onStyleLoaded);
    }

    public void setStyle(String uri) { setStyle(new Style.Builder().fromUri(uri), null); }

    public void setStyle(String uri, Style.OnStyleLoaded onStyleLoaded) {
        setStyle(new Style.Builder().fromUri(uri), onStyleLoaded);
    }

    public void setStyle(Style.Builder builder) { setStyle(builder, null); }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) style.clear();
        Style loading = new Style(builder);
        style = loading;
        if (onStyleLoaded != null) styleWaiters.add(onStyleLoaded);
        STYLE_LOADER.execute(() -> {
            String json;
            try {
                json = loading.fetchJson(context);
            } catch (Exception e) {
                String message = "Failed to load style " + builder.getUri() + ": " + e.getMessage();
                handler.post(() -> {
                    if (style == loading && mapView != null) mapView.notifyFailLoading(message);
                });
                return;
            }
            handler.post(() -> {
                // A destroyed map view takes no more style events, as the native map is gone with it.
                if (style != loading || (mapView != null && mapView.isDestroyed())) return;
                try {
                    loading.onJsonLoaded(json);
                } catch (RuntimeException e) {
                    Log.e("Mbgl-MapboxMap", "Cannot build style", e);
                    if (mapView != null) mapView.notifyFailLoading(String.valueOf(e.getMessage()));
                    return;
                }
                List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
                styleWaiters.clear();
                for (Style.OnStyleLoaded waiter : waiting) {
                    if (style == loading) waiter.onStyleLoaded(loading);
                }
                if (mapView != null) mapView.notifyStyleLoaded();
                postIdle();
            });
        });
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public void setCameraPosition(CameraPosition cameraPosition) {
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void moveCamera(CameraUpdate update) { moveCamera(update, null); }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_API_ANIMATION, callback);
    }

    public void easeCamera(CameraUpdate update) { easeCamera(update, 300, null); }

    public void easeCamera(CameraUpdate update, CancelableCallback callback) { easeCamera(update, 300, callback); }

    public void easeCamera(CameraUpdate update, int durationMs) { easeCamera(update, durationMs, null); }

    /**
     * Duration and easing are ignored: like moveCamera this jumps at once, whereas the SDK eases
     * the camera over the duration.
     */
    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_API_ANIMATION, callback);
    }

    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator) {
        easeCamera(update, durationMs, null);
    }

    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator, CancelableCallback callback) {
        easeCamera(update, durationMs, callback);
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, 300, null); }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 300, callback); }

    public void animateCamera(CameraUpdate update, int durationMs) { animateCamera(update, durationMs, null); }

    /**
     * The duration is ignored and the camera jumps at once, whereas the SDK animates the flight
     * over that time.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_API_ANIMATION, callback);
    }

    /** Transitions end at once in the stand-in, so there is nothing to cancel. */
    public void cancelTransitions() {}

    public void scrollBy(float x, float y) { panBy(-x, -y, OnCameraMoveStartedListener.REASON_API_ANIMATION); }

    /**
     * The duration is dropped and the pan happens at once, unlike the animated scroll of the SDK.
     */
    public void scrollBy(float x, float y, long duration) { scrollBy(x, y); }

    public void resetNorth() { moveCamera(CameraUpdateFactory.bearingTo(0)); }

    /** Moves the content by the pixel offset (the camera the other way). */
    void panBy(float dx, float dy, int reason) {
        LatLng target = projection.fromScreenLocation(new PointF(width() / 2f - dx, height() / 2f - dy));
        applyCamera(CameraUpdateFactory.newLatLng(target), reason, null);
    }

    /**
     * Every camera update, animated or not, lands in one step with a single move event, so
     * onCameraMove fires once per call rather than once per frame as in the SDK.
     */
    void applyCamera(CameraUpdate update, int reason, CancelableCallback callback) {
        CameraPosition next = update.getCameraPosition(this);
        if (next == null) return;
        LatLng target = next.target != null ? next.target : cameraPosition.target;
        if (cameraTargetBounds != null && !cameraTargetBounds.contains(target)) {
            target = new LatLng(
                Math.max(cameraTargetBounds.getLatSouth(), Math.min(cameraTargetBounds.getLatNorth(), target.getLatitude())),
                Math.max(cameraTargetBounds.getLonWest(), Math.min(cameraTargetBounds.getLonEast(), target.getLongitude())));
        }
        double zoom = Double.isNaN(next.zoom) || next.zoom < 0 ? cameraPosition.zoom : Math.max(minZoom, Math.min(maxZoom, next.zoom));
        cameraPosition = new CameraPosition(target.wrap(), zoom, next.tilt < 0 ? cameraPosition.tilt : next.tilt,
            next.bearing < 0 ? cameraPosition.bearing : next.bearing, next.padding != null ? next.padding : cameraPosition.padding);
        for (OnCameraMoveStartedListener l : cameraMoveStartedListeners) l.onCameraMoveStarted(reason);
        for (OnCameraMoveListener l : cameraMoveListeners) l.onCameraMove();
        if (callback != null) handler.post(callback::onFinish);
        postIdle();
    }

    private void postIdle() {
        if (idlePending) return;
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            for (OnCameraIdleListener l : cameraIdleListeners) l.onCameraIdle();
            if (mapView != null) mapView.notifyIdle();
        });
    }

    /** The camera that shows the bounds inside the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        return getCameraForLatLngBounds(bounds, padding, cameraPosition.bearing, cameraPosition.tilt);
    }

    /**
     * The fit is computed for a north-up, untilted view and bearing and tilt are only copied into
     * the result, whereas the SDK fits the bounds under the given bearing and tilt.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding, double bearing, double tilt) {
        double w = Math.max(1, width() - padding[0] - padding[2]), h = Math.max(1, height() - padding[1] - padding[3]);
        double[] ne = Projection.project(bounds.getLatNorth(), bounds.getLonEast(), Projection.TILE_SIZE);
        double[] sw = Projection.project(bounds.getLatSouth(), bounds.getLonWest(), Projection.TILE_SIZE);
        double spanX = Math.abs(ne[0] - sw[0]), spanY = Math.abs(sw[1] - ne[1]);
        double zoom = Math.min(spanX > 0 ? Math.log(w / spanX) / Math.log(2) : maxZoom,
            spanY > 0 ? Math.log(h / spanY) / Math.log(2) : maxZoom);
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        double scale = Projection.worldSize(zoom) / Projection.TILE_SIZE;
        double cx = (ne[0] + sw[0]) / 2 * scale - (padding[0] - padding[2]) / 2.0;
        double cy = (ne[1] + sw[1]) / 2 * scale - (padding[1] - padding[3]) / 2.0;
        return new CameraPosition(Projection.unproject(cx, cy, Projection.worldSize(zoom)), zoom, tilt, bearing,
            cameraPosition.padding);
    }

    public void setMinZoomPreference(double minZoom) { this.minZoom = Math.max(0, minZoom); }

    public void setMaxZoomPreference(double maxZoom) { this.maxZoom = Math.min(25.5, maxZoom); }

    public double getMinZoomLevel() { return minZoom; }

    public double getMaxZoomLevel() { return maxZoom; }

    public void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) { cameraTargetBounds = latLngBounds; }

    public Projection getProjection() { return projection; }

    public UiSettings getUiSettings() { return uiSettings; }

    public LocationComponent getLocationComponent() {
        if (locationComponent == null) locationComponent = new LocationComponent(this);
        return locationComponent;
    }

    public Context getContext() { return context; }

    /**
     * Debug mode and tile prefetching are only stored in this stub and change nothing drawn or
     * fetched, unlike the SDK.
     */
    public void setDebugActive(boolean debugActive) { this.debugActive = debugActive; }

    public boolean isDebugActive() { return debugActive; }

    public void setPrefetchesTiles(boolean enable) { prefetchesTiles = enable; }

    public boolean getPrefetchesTiles() { return prefetchesTiles; }

    /**
     * Only schedules a camera-idle event, as there is no renderer to redraw.
     */
    public void triggerRepaint() { postIdle(); }

    // ---- listeners ----

    public void addOnMapClickListener(OnMapClickListener listener) { mapClickListeners.add(listener); }

    public void removeOnMapClickListener(OnMapClickListener listener) { mapClickListeners.remove(listener); }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListeners.add(listener); }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListeners.remove(listener); }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListeners.add(listener); }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListeners.remove(listener); }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListeners.add(listener); }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListeners.remove(listener); }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStartedListeners.add(listener); }

    public void removeOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStartedListeners.remove(listener); }

    // ---- gestures (from MapView) ----

    void onTap(PointF point) {
        Marker marker = markerAt(point);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) selectMarker(marker);
            return;
        }
        deselectMarkers();
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener l : mapClickListeners) if (l.onMapClick(latLng)) return;
    }

    void onLongPress(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener l : mapLongClickListeners) if (l.onMapLongClick(latLng)) return;
    }

    void onScroll(float dx, float dy, boolean begin) {
        if (begin) {
            if (locationComponent != null) locationComponent.onGestureMove();
        }
        panBy(dx, dy, OnCameraMoveStartedListener.REASON_API_GESTURE);
    }

    // ---- queries ----

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(PointF coordinates, Expression filter, String... layerIds) {
        return query(coordinates, QUERY_TOLERANCE, filter, layerIds);
    }

    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    /**
     * The box is replaced by a circle around its centre whose radius is half the diagonal, at
     * least the tolerance, so features just outside the corners can match, whereas the SDK tests
     * the box itself; a 60 by 80 pixel box gives a 50 pixel radius.
     */
    public List<Feature> queryRenderedFeatures(RectF coordinates, Expression filter, String... layerIds) {
        float halfDiagonal = (float) Math.hypot(coordinates.width(), coordinates.height()) / 2;
        return query(new PointF(coordinates.centerX(), coordinates.centerY()), Math.max(QUERY_TOLERANCE, halfDiagonal),
            filter, layerIds);
    }

    /**
     * Features of GeoJSON and vector sources drawn by visible layers at the point, top layer first. Polygons
     * of fill layers are hit inside; points and lines within the tolerance in pixels.
     */
    private List<Feature> query(PointF point, float tolerance, Expression filter, String... layerIds) {
        // Unlike the SDK, which hit-tests what was rendered, this tests source geometries: only
        // GeoJSON and vector sources take part, and icon sizes, circle radii and line widths are
        // ignored in favour of the pixel tolerance.
        List<Feature> result = new ArrayList<>();
        Style loaded = getStyle();
        if (loaded == null) return result;
        Set<String> wanted = layerIds == null || layerIds.length == 0 ? null : new HashSet<>(Arrays.asList(layerIds));
        double zoom = cameraPosition.zoom;
        List<Layer> layers = loaded.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (wanted != null && !wanted.contains(layer.getId())) continue;
            if (Property.NONE.equals(layer.getVisibility().getValue())) continue;
            if (zoom < layer.getMinZoom() || zoom >= layer.getMaxZoom()) continue;
            Source source = layer.getSourceId() == null ? null : loaded.getSource(layer.getSourceId());
            List<Feature> features;
            if (source instanceof GeoJsonSource) features = ((GeoJsonSource) source).querySourceFeatures(null);
            else if (source instanceof VectorSource && layer.getSourceLayer() != null) {
                LatLng at = projection.fromScreenLocation(point);
                features = ((VectorSource) source).tileFeatures(at.getLatitude(), at.getLongitude(), zoom, layer.getSourceLayer());
            } else continue;
            boolean area = layer instanceof FillLayer || layer instanceof FillExtrusionLayer;
            for (Feature feature : features) {
                if (!hit(feature.geometry(), point, tolerance, area, !(layer instanceof LineLayer))) continue;
                if (layer.getFilter() != null && !Boolean.TRUE.equals(layer.getFilter().evaluate(feature, zoom))) continue;
                if (filter != null && !Boolean.TRUE.equals(filter.evaluate(feature, zoom))) continue;
                result.add(feature);
            }
        }
        return result;
    }

    private boolean hit(Geometry geometry, PointF p, float tolerance, boolean area, boolean polygonInside) {
        if (geometry instanceof Point) return near((Point) geometry, p, tolerance);
        if (geometry instanceof MultiPoint) {
            for (Point point : ((MultiPoint) geometry).coordinates()) if (near(point, p, tolerance)) return true;
            return false;
        }
        if (geometry instanceof LineString) return nearLine(((LineString) geometry).coordinates(), p, tolerance);
        if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) if (nearLine(line, p, tolerance)) return true;
            return false;
        }
        if (geometry instanceof Polygon) return hitPolygon(((Polygon) geometry).coordinates(), p, tolerance, area || polygonInside);
        if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                if (hitPolygon(polygon, p, tolerance, area || polygonInside)) return true;
            }
            return false;
        }
        if (geometry instanceof GeometryCollection) {
            for (Geometry g : ((GeometryCollection) geometry).geometries()) if (hit(g, p, tolerance, area, polygonInside)) return true;
        }
        return false;
    }

    private boolean near(Point point, PointF p, float tolerance) {
        PointF s = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
        return Math.hypot(s.x - p.x, s.y - p.y) <= tolerance;
    }

    private boolean nearLine(List<Point> line, PointF p, float tolerance) {
        PointF prev = null;
        for (Point point : line) {
            PointF s = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
            if (prev != null && segmentDistance(p, prev, s) <= tolerance) return true;
            if (prev == null && line.size() == 1 && Math.hypot(s.x - p.x, s.y - p.y) <= tolerance) return true;
            prev = s;
        }
        return false;
    }

    private static double segmentDistance(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / len));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    private boolean hitPolygon(List<List<Point>> rings, PointF p, float tolerance, boolean inside) {
        if (!inside) {
            for (List<Point> ring : rings) if (nearLine(ring, p, tolerance)) return true;
            return false;
        }
        boolean in = false;
        for (List<Point> ring : rings) {
            List<PointF> s = new ArrayList<>(ring.size());
            for (Point point : ring) s.add(projection.toScreenLocation(new LatLng(point.latitude(), point.longitude())));
            for (int i = 0, j = s.size() - 1; i < s.size(); j = i++) {
                PointF a = s.get(i), b = s.get(j);
                if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x) in = !in;
            }
        }
        return in;
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        marker.setId(nextAnnotationId++);
        marker.setMapboxMap(this);
        annotations.put(marker.getId(), marker);
        return marker;
    }

    public List<Marker> addMarkers(List<MarkerOptions> markerOptionsList) {
        List<Marker> markers = new ArrayList<>();
        for (MarkerOptions options : markerOptionsList) markers.add(addMarker(options));
        return markers;
    }

    /** Markers are kept by reference, so a changed marker needs no further work. */
    public void updateMarker(Marker updatedMarker) {}

    public void removeMarker(Marker marker) { removeAnnotation(marker); }

    public void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation.getId());
        selectedMarkers.remove(annotation);
    }

    public void removeAnnotation(long id) {
        Annotation annotation = annotations.get(id);
        if (annotation != null) removeAnnotation(annotation);
    }

    public void removeAnnotations(List<? extends Annotation> annotationList) {
        for (Annotation annotation : annotationList) removeAnnotation(annotation);
    }

    public void removeAnnotations() {
        annotations.clear();
        selectedMarkers.clear();
    }

    public void clear() { removeAnnotations(); }

    public Annotation getAnnotation(long id) { return annotations.get(id); }

    public List<Annotation> getAnnotations() { return new ArrayList<>(annotations.values()); }

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Annotation annotation : annotations.values()) if (annotation instanceof Marker) markers.add((Marker) annotation);
        return markers;
    }

    public void selectMarker(Marker marker) {
        if (marker == null || selectedMarkers.contains(marker)) return;
        selectedMarkers.add(marker);
        if (marker.getTitle() != null || marker.getSnippet() != null || infoWindowAdapter != null) marker.showInfoWindow();
    }

    public void deselectMarker(Marker marker) {
        if (selectedMarkers.remove(marker)) marker.hideInfoWindow();
    }

    public void deselectMarkers() {
        for (Marker marker : selectedMarkers) marker.hideInfoWindow();
        selectedMarkers.clear();
    }

    public List<Marker> getSelectedMarkers() { return new ArrayList<>(selectedMarkers); }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) { this.infoWindowAdapter = infoWindowAdapter; }

    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }

    /** The top marker whose icon (anchored at its bottom centre) covers the point. */
    private Marker markerAt(PointF point) {
        List<Marker> markers = getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) continue;
            PointF s = projection.toScreenLocation(marker.getPosition());
            float w = 27, h = 41;
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                w = marker.getIcon().getBitmap().getWidth();
                h = marker.getIcon().getBitmap().getHeight();
            }
            if (point.x >= s.x - w / 2 - 4 && point.x <= s.x + w / 2 + 4 && point.y >= s.y - h - 4 && point.y <= s.y + 4) {
                return marker;
            }
        }
        return null;
    }

    // ---- interfaces ----

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }
}
