// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

/** Look of the location puck; kept as values only. */
public class LocationComponentOptions {
    private final boolean accuracyAnimationEnabled, compassAnimationEnabled, trackingGesturesManagement, pulseEnabled;
    private final float accuracyAlpha, elevation;
    private final Integer accuracyColor, foregroundTintColor, backgroundTintColor, bearingTintColor, pulseColor;
    private final String layerAbove, layerBelow;

    private LocationComponentOptions(Builder b) {
        accuracyAnimationEnabled = b.accuracyAnimationEnabled;
        compassAnimationEnabled = b.compassAnimationEnabled;
        trackingGesturesManagement = b.trackingGesturesManagement;
        pulseEnabled = b.pulseEnabled;
        accuracyAlpha = b.accuracyAlpha;
        elevation = b.elevation;
        accuracyColor = b.accuracyColor;
        foregroundTintColor = b.foregroundTintColor;
        backgroundTintColor = b.backgroundTintColor;
        bearingTintColor = b.bearingTintColor;
        pulseColor = b.pulseColor;
        layerAbove = b.layerAbove;
        layerBelow = b.layerBelow;
    }

    /**
     * The context is ignored and the defaults are fixed in the Builder, whereas the SDK reads them
     * from the default location component style.
     */
    public static Builder builder(Context context) { return new Builder(); }

    /**
     * Returns the fixed defaults whatever the context and style resource, unlike the SDK, which
     * reads the options from the styled attributes.
     */
    public static LocationComponentOptions createFromAttributes(Context context, int styleRes) { return new Builder().build(); }

    public Builder toBuilder() {
        Builder b = new Builder();
        b.accuracyAnimationEnabled = accuracyAnimationEnabled;
        b.compassAnimationEnabled = compassAnimationEnabled;
        b.trackingGesturesManagement = trackingGesturesManagement;
        b.pulseEnabled = pulseEnabled;
        b.accuracyAlpha = accuracyAlpha;
        b.elevation = elevation;
        b.accuracyColor = accuracyColor;
        b.foregroundTintColor = foregroundTintColor;
        b.backgroundTintColor = backgroundTintColor;
        b.bearingTintColor = bearingTintColor;
        b.pulseColor = pulseColor;
        b.layerAbove = layerAbove;
        b.layerBelow = layerBelow;
        return b;
    }

    public boolean accuracyAnimationEnabled() { return accuracyAnimationEnabled; }
    public boolean compassAnimationEnabled() { return compassAnimationEnabled; }
    public boolean trackingGesturesManagement() { return trackingGesturesManagement; }
    public boolean pulseEnabled() { return pulseEnabled; }
    public float accuracyAlpha() { return accuracyAlpha; }
    public float elevation() { return elevation; }
    public Integer accuracyColor() { return accuracyColor; }
    public Integer foregroundTintColor() { return foregroundTintColor; }
    public Integer backgroundTintColor() { return backgroundTintColor; }
    public Integer bearingTintColor() { return bearingTintColor; }
    public Integer pulseColor() { return pulseColor; }
    public String layerAbove() { return layerAbove; }
    public String layerBelow() { return layerBelow; }

    public static final class Builder {
        private boolean accuracyAnimationEnabled = true, compassAnimationEnabled = true, trackingGesturesManagement, pulseEnabled;
        private float accuracyAlpha = 0.15f, elevation = 4f;
        private Integer accuracyColor, foregroundTintColor, backgroundTintColor, bearingTintColor, pulseColor;
        private String layerAbove, layerBelow;

        Builder() {}

        public Builder accuracyAnimationEnabled(boolean enabled) { accuracyAnimationEnabled = enabled; return this; }
        public Builder compassAnimationEnabled(boolean enabled) { compassAnimationEnabled = enabled; return this; }
        public Builder trackingGesturesManagement(boolean enabled) { trackingGesturesManagement = enabled; return this; }
        public Builder pulseEnabled(boolean enabled) { pulseEnabled = enabled; return this; }
        public Builder accuracyAlpha(float alpha) { accuracyAlpha = alpha; return this; }
        public Builder elevation(float value) { elevation = value; return this; }
        public Builder accuracyColor(int color) { accuracyColor = color; return this; }
        public Builder foregroundTintColor(Integer color) { foregroundTintColor = color; return this; }
        public Builder backgroundTintColor(Integer color) { backgroundTintColor = color; return this; }
        public Builder bearingTintColor(Integer color) { bearingTintColor = color; return this; }
        public Builder pulseColor(int color) { pulseColor = color; return this; }
        public Builder layerAbove(String layerId) { layerAbove = layerId; return this; }
        public Builder layerBelow(String layerId) { layerBelow = layerId; return this; }

        /**
         * No values are checked in this stub, whereas the SDK rejects a negative elevation and
         * setting both layerAbove and layerBelow.
         */
        public LocationComponentOptions build() { return new LocationComponentOptions(this); }
    }
}
