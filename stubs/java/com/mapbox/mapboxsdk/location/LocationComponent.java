// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Looper;
import android.util.Log;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's location on the map: while enabled it takes fixes from its location engine, keeps
 * the last one and, in a tracking camera mode, moves the camera to each fix. Nothing is drawn.
 */
public final class LocationComponent {
    private final MapboxMap mapboxMap;
    private final List<OnCameraTrackingChangedListener> trackingListeners = new CopyOnWriteArrayList<>();
    private LocationComponentOptions options;
    private LocationEngine locationEngine;
    private LocationEngineRequest locationEngineRequest =
        new LocationEngineRequest.Builder(1000).setFastestInterval(1000).setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY).build();
    private boolean activated, enabled, updating;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;
    private Location lastLocation;
    private double trackingZoom = -1;

    private final LocationEngineCallback<LocationEngineResult> callback = new LocationEngineCallback<LocationEngineResult>() {
        @Override public void onSuccess(LocationEngineResult result) {
            if (result != null && result.getLastLocation() != null) forceLocationUpdate(result.getLastLocation());
        }

        @Override public void onFailure(Exception exception) {
            Log.e("Mbgl-LocationComponent", "Failed to obtain location update", exception);
        }
    };

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions activationOptions) {
        // The styleRes of the activation options is never read in this stub: without
        // LocationComponentOptions the puck takes the builder defaults, whereas the SDK builds the
        // options from that style resource.
        options = activationOptions.locationComponentOptions() != null
            ? activationOptions.locationComponentOptions() : LocationComponentOptions.builder(activationOptions.context()).build();
        if (activationOptions.locationEngineRequest() != null) locationEngineRequest = activationOptions.locationEngineRequest();
        if (activationOptions.locationEngine() != null) setLocationEngine(activationOptions.locationEngine());
        else if (activationOptions.useDefaultLocationEngine()) {
            setLocationEngine(LocationEngineProvider.getBestLocationEngine(activationOptions.context()));
        }
        activated = true;
    }

    public boolean isLocationComponentActivated() { return activated; }

    private void checkActivated() {
        if (!activated) throw new LocationComponentNotInitializedException();
    }

    @SuppressLint("MissingPermission")
    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivated();
        enabled = isEnabled;
        if (enabled) startUpdates();
        else stopUpdates();
    }

    public boolean isLocationComponentEnabled() {
        checkActivated();
        return enabled;
    }

    @SuppressLint("MissingPermission")
    private void startUpdates() {
        if (updating || locationEngine == null) return;
        try {
            locationEngine.requestLocationUpdates(locationEngineRequest, callback, Looper.getMainLooper());
            locationEngine.getLastLocation(callback);
            updating = true;
        } catch (SecurityException e) {
            Log.e("Mbgl-LocationComponent", "No location permission", e);
        }
    }

    private void stopUpdates() {
        if (updating && locationEngine != null) locationEngine.removeLocationUpdates(callback);
        updating = false;
    }

    public void setLocationEngine(LocationEngine engine) {
        boolean restart = updating;
        stopUpdates();
        locationEngine = engine;
        if (restart || enabled) startUpdates();
    }

    public LocationEngine getLocationEngine() { return locationEngine; }

    public void setLocationEngineRequest(LocationEngineRequest request) {
        locationEngineRequest = request;
        if (updating) {
            stopUpdates();
            startUpdates();
        }
    }

    public LocationEngineRequest getLocationEngineRequest() { return locationEngineRequest; }

    public Location getLastKnownLocation() {
        checkActivated();
        return lastLocation;
    }

    /** Takes a fix as if the engine had delivered it. */
    public void forceLocationUpdate(Location location) {
        checkActivated();
        lastLocation = location;
        if (location != null && enabled && isTracking()) {
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            // The camera jumps straight to the new location in this stub, whereas the SDK animates
            // both the puck and a tracking camera towards it.
            mapboxMap.moveCamera(trackingZoom >= 0 ? CameraUpdateFactory.newLatLngZoom(target, trackingZoom)
                : CameraUpdateFactory.newLatLng(target));
        }
    }

    private boolean isTracking() {
        return cameraMode == CameraMode.TRACKING || cameraMode == CameraMode.TRACKING_COMPASS
            || cameraMode == CameraMode.TRACKING_GPS || cameraMode == CameraMode.TRACKING_GPS_NORTH;
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        if (this.cameraMode == cameraMode) return;
        this.cameraMode = cameraMode;
        for (OnCameraTrackingChangedListener l : trackingListeners) l.onCameraTrackingChanged(cameraMode);
        if (lastLocation != null) forceLocationUpdate(lastLocation);
    }

    public int getCameraMode() {
        checkActivated();
        return cameraMode;
    }

    /**
     * Only stores the mode, as nothing is drawn; in the SDK the puck is redrawn for the new mode.
     */
    public void setRenderMode(int renderMode) {
        checkActivated();
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        checkActivated();
        return renderMode;
    }

    /**
     * Zoom and tilt take effect at once in this stub, whereas the SDK animates them while
     * tracking.
     */
    public void zoomWhileTracking(double zoomLevel) {
        checkActivated();
        trackingZoom = zoomLevel;
        if (isTracking()) mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    public void tiltWhileTracking(double tilt) {
        checkActivated();
        if (isTracking()) mapboxMap.moveCamera(CameraUpdateFactory.tiltTo(tilt));
    }

    /**
     * Only keeps the options; the SDK also restyles the drawn puck with them.
     */
    public void applyStyle(LocationComponentOptions options) {
        checkActivated();
        this.options = options;
    }

    public LocationComponentOptions getLocationComponentOptions() {
        checkActivated();
        return options;
    }

    public void addOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) { trackingListeners.add(listener); }

    public void removeOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) { trackingListeners.remove(listener); }

    /** A user drag of the map ends camera tracking, as with the real gesture handling. */
    public void onGestureMove() {
        if (!activated || !isTracking()) return;
        cameraMode = CameraMode.NONE;
        for (OnCameraTrackingChangedListener l : trackingListeners) {
            l.onCameraTrackingDismissed();
            l.onCameraTrackingChanged(cameraMode);
        }
    }

    public void onStart() {
        if (enabled) startUpdates();
    }

    public void onStop() { stopUpdates(); }

    public void onDestroy() { stopUpdates(); }
}
