// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public FillLayer withSourceLayer(String sourceLayer) { setSourceLayer(sourceLayer); return this; }

    public FillLayer withFilter(Expression filter) { setFilter(filter); return this; }

    public FillLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<String> getFillColor() { return getPropertyValue("fill-color"); }

    public PropertyValue<Float> getFillOpacity() { return getPropertyValue("fill-opacity"); }

    public PropertyValue<String> getFillOutlineColor() { return getPropertyValue("fill-outline-color"); }

    public PropertyValue<String> getFillPattern() { return getPropertyValue("fill-pattern"); }

    public PropertyValue<Boolean> getFillAntialias() { return getPropertyValue("fill-antialias"); }
}
