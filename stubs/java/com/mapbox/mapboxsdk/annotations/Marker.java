// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** A point annotation with an icon, a title and a snippet. */
public class Marker extends Annotation {
    private LatLng position;
    private Icon icon;
    private String title;
    private String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this(options.getPosition(), options.getIcon(), options.getTitle(), options.getSnippet());
    }

    public Marker(LatLng position, Icon icon, String title, String snippet) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) {
        this.position = position;
        if (mapboxMap != null) mapboxMap.updateMarker(this);
    }

    public Icon getIcon() { return icon; }

    public void setIcon(Icon icon) {
        this.icon = icon;
        if (mapboxMap != null) mapboxMap.updateMarker(this);
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void hideInfoWindow() { infoWindowShown = false; }

    /** Marks the info window as shown; the map's InfoWindowAdapter builds its view. */
    public void showInfoWindow() { infoWindowShown = true; }

    @Override public String toString() { return "Marker [position[" + position + "]]"; }
}
