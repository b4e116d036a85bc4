// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.location.modes;

/** How the location component draws the puck. */
public final class RenderMode {
    private RenderMode() {}

    public static final int COMPASS = 4;
    public static final int GPS = 8;
    public static final int NORMAL = 18;
}
