// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map view of the stand-in: a plain FrameLayout that owns a MapboxMap. It draws no map; taps,
 * long presses and drags on it reach the map's listeners and camera.
 */
public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "mapbox_cameraPosition";

    private final MapboxMap mapboxMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnDidFailLoadingMapListener> failListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidFinishLoadingStyleListener> styleListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidFinishLoadingMapListener> mapLoadedListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidBecomeIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    private final GestureDetector gestures;
    private boolean destroyed;
    private boolean scrolling;

    public MapView(Context context) { this(context, null, 0); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapboxMap = new MapboxMap(this, context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                scrolling = false;
                return true;
            }

            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                mapboxMap.onTap(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override public void onLongPress(MotionEvent e) {
                mapboxMap.onLongPress(new PointF(e.getX(), e.getY()));
            }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mapboxMap.getUiSettings().isScrollGesturesEnabled()) return false;
                float dx = mapboxMap.getUiSettings().isHorizontalScrollGesturesEnabled() ? -distanceX : 0;
                mapboxMap.onScroll(dx, -distanceY, !scrolling);
                scrolling = true;
                return true;
            }
        });
    }

    /** Calls back on the main thread once the view's map can be used. */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    /**
     * Only taps, long presses and drags are recognised in this stub; pinch zoom, rotate and tilt
     * gestures, which the SDK handles, are ignored.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        gestures.onTouchEvent(event);
        return true;
    }

    // ---- lifecycle, forwarded by the hosting activity or fragment ----

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null) {
            mapboxMap.setCameraPosition(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4], null));
        }
    }

    /**
     * Only the camera is saved and restored in this stub, while the SDK also keeps further map
     * settings in the bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = mapboxMap.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA,
            new double[] {c.target.getLatitude(), c.target.getLongitude(), c.zoom, c.tilt, c.bearing});
    }

    /**
     * These lifecycle calls do nothing in this stub; in the SDK they start, pause and release the
     * map renderer.
     */
    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onLowMemory() {}

    public void onDestroy() {
        destroyed = true;
        failListeners.clear();
        styleListeners.clear();
        mapLoadedListeners.clear();
        idleListeners.clear();
    }

    public boolean isDestroyed() { return destroyed; }

    // ---- map events ----

    public void addOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) { failListeners.add(listener); }

    public void removeOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) { failListeners.remove(listener); }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) { styleListeners.add(listener); }

    public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) { styleListeners.remove(listener); }

    public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) { mapLoadedListeners.add(listener); }

    public void removeOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) { mapLoadedListeners.remove(listener); }

    public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) { idleListeners.add(listener); }

    public void removeOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) { idleListeners.remove(listener); }

    void notifyFailLoading(String message) {
        if (destroyed) return;
        for (OnDidFailLoadingMapListener l : failListeners) l.onDidFailLoadingMap(message);
    }

    /**
     * Style-loaded and map-loaded listeners fire together in this stub, whereas the SDK reports
     * the map as loaded only after it has rendered.
     */
    void notifyStyleLoaded() {
        if (destroyed) return;
        for (OnDidFinishLoadingStyleListener l : styleListeners) l.onDidFinishLoadingStyle();
        for (OnDidFinishLoadingMapListener l : mapLoadedListeners) l.onDidFinishLoadingMap();
    }

    void notifyIdle() {
        if (destroyed) return;
        for (OnDidBecomeIdleListener l : idleListeners) l.onDidBecomeIdle();
    }

    public interface OnDidFailLoadingMapListener {
        void onDidFailLoadingMap(String errorMessage);
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    public interface OnDidFinishLoadingMapListener {
        void onDidFinishLoadingMap();
    }

    public interface OnDidBecomeIdleListener {
        void onDidBecomeIdle();
    }
}
