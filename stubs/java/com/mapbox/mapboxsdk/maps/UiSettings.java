// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.view.Gravity;

/** Switches for the map's gestures and ornaments; the gesture switches are honoured by MapView. */
public final class UiSettings {
    /**
     * The flags, gravities and margins are only stored here and nothing is drawn, unlike the SDK,
     * whose setters also show, hide and move the compass, logo and attribution views on the map.
     */
    private boolean compassEnabled = true, compassFadeFacingNorth = true, logoEnabled = true, attributionEnabled = true;
    private boolean rotateGesturesEnabled = true, tiltGesturesEnabled = true, zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true, horizontalScrollGesturesEnabled = true;
    private boolean doubleTapGesturesEnabled = true, quickZoomGesturesEnabled = true, flingVelocityAnimationEnabled = true;
    private int compassGravity = Gravity.TOP | Gravity.END, logoGravity = Gravity.BOTTOM | Gravity.START;
    private int attributionGravity = Gravity.BOTTOM | Gravity.START;
    /**
     * The margins start as zeros here, unlike the SDK, which takes its default ornament margins
     * from its own resources when the map is set up.
     */
    private int[] compassMargins = new int[4], logoMargins = new int[4], attributionMargins = new int[4];
    private PointF focalPoint;

    UiSettings() {}

    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isCompassFadeWhenFacingNorth() { return compassFadeFacingNorth; }
    public void setCompassFadeFacingNorth(boolean fade) { compassFadeFacingNorth = fade; }
    public int getCompassGravity() { return compassGravity; }
    public void setCompassGravity(int gravity) { compassGravity = gravity; }
    public void setCompassMargins(int left, int top, int right, int bottom) { compassMargins = new int[] {left, top, right, bottom}; }
    public int getCompassMarginLeft() { return compassMargins[0]; }
    public int getCompassMarginTop() { return compassMargins[1]; }
    public int getCompassMarginRight() { return compassMargins[2]; }
    public int getCompassMarginBottom() { return compassMargins[3]; }

    public boolean isLogoEnabled() { return logoEnabled; }
    public void setLogoEnabled(boolean enabled) { logoEnabled = enabled; }
    public int getLogoGravity() { return logoGravity; }
    public void setLogoGravity(int gravity) { logoGravity = gravity; }
    public void setLogoMargins(int left, int top, int right, int bottom) { logoMargins = new int[] {left, top, right, bottom}; }
    public int getLogoMarginLeft() { return logoMargins[0]; }
    public int getLogoMarginBottom() { return logoMargins[3]; }

    public boolean isAttributionEnabled() { return attributionEnabled; }
    public void setAttributionEnabled(boolean enabled) { attributionEnabled = enabled; }
    public int getAttributionGravity() { return attributionGravity; }
    public void setAttributionGravity(int gravity) { attributionGravity = gravity; }
    public void setAttributionMargins(int left, int top, int right, int bottom) { attributionMargins = new int[] {left, top, right, bottom}; }
    public int getAttributionMarginLeft() { return attributionMargins[0]; }
    public int getAttributionMarginBottom() { return attributionMargins[3]; }

    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isHorizontalScrollGesturesEnabled() { return horizontalScrollGesturesEnabled; }
    public void setHorizontalScrollGesturesEnabled(boolean enabled) { horizontalScrollGesturesEnabled = enabled; }
    public boolean isDoubleTapGesturesEnabled() { return doubleTapGesturesEnabled; }
    public void setDoubleTapGesturesEnabled(boolean enabled) { doubleTapGesturesEnabled = enabled; }
    public boolean isQuickZoomGesturesEnabled() { return quickZoomGesturesEnabled; }
    public void setQuickZoomGesturesEnabled(boolean enabled) { quickZoomGesturesEnabled = enabled; }
    public boolean isFlingVelocityAnimationEnabled() { return flingVelocityAnimationEnabled; }
    public void setFlingVelocityAnimationEnabled(boolean enabled) { flingVelocityAnimationEnabled = enabled; }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = tiltGesturesEnabled = zoomGesturesEnabled = enabled;
        scrollGesturesEnabled = horizontalScrollGesturesEnabled = enabled;
        doubleTapGesturesEnabled = quickZoomGesturesEnabled = enabled;
    }

    public PointF getFocalPoint() { return focalPoint; }
    public void setFocalPoint(PointF focalPoint) { this.focalPoint = focalPoint; }
}
