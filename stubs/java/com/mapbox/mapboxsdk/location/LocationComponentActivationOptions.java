// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.mapboxsdk.maps.Style;

/** What the location component is activated with: context, loaded style, engine and request. */
public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final LocationEngine locationEngine;
    private final LocationEngineRequest locationEngineRequest;
    private final LocationComponentOptions locationComponentOptions;
    private final int styleRes;
    private final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(Builder b) {
        context = b.context;
        style = b.style;
        locationEngine = b.locationEngine;
        locationEngineRequest = b.locationEngineRequest;
        locationComponentOptions = b.locationComponentOptions;
        styleRes = b.styleRes;
        useDefaultLocationEngine = b.useDefaultLocationEngine;
    }

    public static Builder builder(Context context, Style fullyLoadedMapStyle) { return new Builder(context, fullyLoadedMapStyle); }

    public Context context() { return context; }
    public Style style() { return style; }
    public LocationEngine locationEngine() { return locationEngine; }
    public LocationEngineRequest locationEngineRequest() { return locationEngineRequest; }
    public LocationComponentOptions locationComponentOptions() { return locationComponentOptions; }
    public int styleRes() { return styleRes; }
    public boolean useDefaultLocationEngine() { return useDefaultLocationEngine; }

    public static class Builder {
        private final Context context;
        private final Style style;
        private LocationEngine locationEngine;
        private LocationEngineRequest locationEngineRequest;
        private LocationComponentOptions locationComponentOptions;
        private int styleRes;
        private boolean useDefaultLocationEngine = true;

        public Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder locationEngine(LocationEngine locationEngine) { this.locationEngine = locationEngine; return this; }
        public Builder locationEngineRequest(LocationEngineRequest request) { this.locationEngineRequest = request; return this; }
        public Builder locationComponentOptions(LocationComponentOptions options) { this.locationComponentOptions = options; return this; }
        public Builder styleRes(int styleRes) { this.styleRes = styleRes; return this; }
        public Builder useDefaultLocationEngine(boolean use) { this.useDefaultLocationEngine = use; return this; }

        /**
         * Only a missing or not fully loaded style is rejected in this stub; the SDK also refuses
         * a builder given both a style resource and LocationComponentOptions.
         */
        public LocationComponentActivationOptions build() {
            if (style == null || !style.isFullyLoaded()) {
                throw new IllegalArgumentException("Style in LocationComponentActivationOptions has to be fully loaded.");
            }
            return new LocationComponentActivationOptions(this);
        }
    }
}
