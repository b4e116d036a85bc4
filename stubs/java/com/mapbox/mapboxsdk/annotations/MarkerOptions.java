// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Describes a marker to add to the map. */
public final class MarkerOptions {
    private LatLng position;
    private Icon icon;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions setPosition(LatLng position) { return position(position); }

    public MarkerOptions icon(Icon icon) { this.icon = icon; return this; }

    public MarkerOptions setIcon(Icon icon) { return icon(icon); }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions setTitle(String title) { return title(title); }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

    public MarkerOptions setSnippet(String snippet) { return snippet(snippet); }

    public LatLng getPosition() { return position; }

    public Icon getIcon() { return icon; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public Marker getMarker() {
        if (position == null) throw new IllegalArgumentException("Marker position must not be null");
        return new Marker(this);
    }
}
