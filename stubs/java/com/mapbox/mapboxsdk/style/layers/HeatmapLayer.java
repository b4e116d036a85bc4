// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class HeatmapLayer extends Layer {
    public HeatmapLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public HeatmapLayer withSourceLayer(String sourceLayer) { setSourceLayer(sourceLayer); return this; }

    public HeatmapLayer withFilter(Expression filter) { setFilter(filter); return this; }

    public HeatmapLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<Float> getHeatmapRadius() { return getPropertyValue("heatmap-radius"); }

    public PropertyValue<Float> getHeatmapWeight() { return getPropertyValue("heatmap-weight"); }

    public PropertyValue<Float> getHeatmapIntensity() { return getPropertyValue("heatmap-intensity"); }

    public PropertyValue<Float> getHeatmapOpacity() { return getPropertyValue("heatmap-opacity"); }
}
