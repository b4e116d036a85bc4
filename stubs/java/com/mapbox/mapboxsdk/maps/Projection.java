// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Screen pixels <-> coordinates, computed as plain Web Mercator around the camera target at the
 * centre of the view (512-pixel world at zoom 0, as the renderer uses), rotated by the bearing.
 */
public class Projection {
    static final double TILE_SIZE = 512;
    private static final double MAX_LAT = 85.051128779806604;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    static double worldSize(double zoom) { return TILE_SIZE * Math.pow(2, zoom); }

    /** World pixel coordinates of a position at the given world size. */
    static double[] project(double lat, double lng, double worldSize) {
        double clamped = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return new double[] {(lng + 180.0) / 360.0 * worldSize,
            (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize};
    }

    static LatLng unproject(double x, double y, double worldSize) {
        double lng = x / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(Math.max(-90, Math.min(90, lat)), lng);
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double ws = worldSize(camera.zoom);
        double[] c = project(camera.target.getLatitude(), camera.target.getLongitude(), ws);
        double[] p = project(location.getLatitude(), location.getLongitude(), ws);
        double dx = p[0] - c[0], dy = p[1] - c[1];
        double b = Math.toRadians(-camera.bearing), cos = Math.cos(b), sin = Math.sin(b);
        return new PointF((float) (map.width() / 2.0 + dx * cos - dy * sin), (float) (map.height() / 2.0 + dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double ws = worldSize(camera.zoom);
        double[] c = project(camera.target.getLatitude(), camera.target.getLongitude(), ws);
        double sx = point.x - map.width() / 2.0, sy = point.y - map.height() / 2.0;
        double b = Math.toRadians(camera.bearing), cos = Math.cos(b), sin = Math.sin(b);
        return unproject(c[0] + sx * cos - sy * sin, c[1] + sx * sin + sy * cos, ws);
    }

    public VisibleRegion getVisibleRegion() {
        float w = map.width(), h = map.height();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0)), farRight = fromScreenLocation(new PointF(w, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, h)), nearRight = fromScreenLocation(new PointF(w, h));
        LatLngBounds bounds = new LatLngBounds.Builder().include(farLeft).include(farRight).include(nearLeft)
            .include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / worldSize(map.getCameraPosition().zoom);
    }

    /** Zoom level at which one pixel spans the given number of meters at the camera latitude. */
    public double calculateZoom(float minScale) {
        double lat = map.getCameraPosition().target.getLatitude();
        return Math.log(Math.cos(Math.toRadians(lat)) * 2 * Math.PI * 6378137.0 / (TILE_SIZE * minScale)) / Math.log(2);
    }
}
