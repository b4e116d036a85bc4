// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

public class RasterLayer extends Layer {
    public RasterLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public RasterLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<Float> getRasterOpacity() { return getPropertyValue("raster-opacity"); }

    public PropertyValue<String> getRasterResampling() { return getPropertyValue("raster-resampling"); }

    public PropertyValue<Float> getRasterFadeDuration() { return getPropertyValue("raster-fade-duration"); }
}
