// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class FillExtrusionLayer extends Layer {
    public FillExtrusionLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public FillExtrusionLayer withSourceLayer(String sourceLayer) { setSourceLayer(sourceLayer); return this; }

    public FillExtrusionLayer withFilter(Expression filter) { setFilter(filter); return this; }

    public FillExtrusionLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<String> getFillExtrusionColor() { return getPropertyValue("fill-extrusion-color"); }

    public PropertyValue<Float> getFillExtrusionHeight() { return getPropertyValue("fill-extrusion-height"); }

    public PropertyValue<Float> getFillExtrusionBase() { return getPropertyValue("fill-extrusion-base"); }

    public PropertyValue<Float> getFillExtrusionOpacity() { return getPropertyValue("fill-extrusion-opacity"); }
}
