// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.camera;

import android.graphics.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Builds camera updates; each is resolved when the map applies it. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> merge(map.getCameraPosition(), position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return map -> merge(map.getCameraPosition(), new CameraPosition.Builder().target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> merge(map.getCameraPosition(), new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, double bearing, double tilt, int padding) {
        return map -> map.getCameraForLatLngBounds(bounds, new int[] {padding, padding, padding, padding}, bearing, tilt);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        return map -> map.getCameraForLatLngBounds(bounds,
            new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom});
    }

    public static CameraUpdate zoomBy(double amount) {
        return map -> zoomed(map, map.getCameraPosition().zoom + amount);
    }

    /** Zooms by the amount while keeping the given screen point in place. */
    public static CameraUpdate zoomBy(double amount, Point focus) {
        return map -> {
            CameraPosition current = map.getCameraPosition();
            LatLng focusLatLng = map.getProjection().fromScreenLocation(new android.graphics.PointF(focus.x, focus.y));
            double scale = Math.pow(2, amount);
            LatLng target = new LatLng(
                focusLatLng.getLatitude() + (current.target.getLatitude() - focusLatLng.getLatitude()) / scale,
                focusLatLng.getLongitude() + (current.target.getLongitude() - focusLatLng.getLongitude()) / scale);
            return new CameraPosition.Builder(current).target(target).zoom(current.zoom + amount).build();
        };
    }

    public static CameraUpdate zoomIn() { return zoomBy(1); }

    public static CameraUpdate zoomOut() { return zoomBy(-1); }

    public static CameraUpdate zoomTo(double zoom) { return map -> zoomed(map, zoom); }

    public static CameraUpdate bearingTo(double bearing) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).bearing(bearing).build();
    }

    public static CameraUpdate tiltTo(double tilt) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).tilt(tilt).build();
    }

    public static CameraUpdate paddingTo(double[] padding) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).padding(padding).build();
    }

    public static CameraUpdate paddingTo(double left, double top, double right, double bottom) {
        return paddingTo(new double[] {left, top, right, bottom});
    }

    private static CameraPosition zoomed(MapboxMap map, double zoom) {
        return new CameraPosition.Builder(map.getCameraPosition()).zoom(zoom).build();
    }

    /** Fields left unset in the update (null target, negative values) keep the current value. */
    private static CameraPosition merge(CameraPosition current, CameraPosition update) {
        CameraPosition.Builder b = new CameraPosition.Builder(current);
        if (update.target != null) b.target(update.target);
        if (update.zoom >= 0) b.zoom(update.zoom);
        if (update.tilt >= 0) b.tilt(update.tilt);
        if (update.bearing >= 0) b.bearing(update.bearing);
        if (update.padding != null) b.padding(update.padding);
        return b.build();
    }
}
