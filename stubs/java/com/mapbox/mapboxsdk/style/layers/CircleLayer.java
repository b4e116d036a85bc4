// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/**
 * Builders and getters only read and write Layer's in-memory map, with no thread check, unlike the
 * SDK's native-backed layer.
 */
public class CircleLayer extends Layer {
    public CircleLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public CircleLayer withSourceLayer(String sourceLayer) { setSourceLayer(sourceLayer); return this; }

    public CircleLayer withFilter(Expression filter) { setFilter(filter); return this; }

    public CircleLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<Float> getCircleRadius() { return getPropertyValue("circle-radius"); }

    public PropertyValue<String> getCircleColor() { return getPropertyValue("circle-color"); }

    public PropertyValue<Float> getCircleOpacity() { return getPropertyValue("circle-opacity"); }

    public PropertyValue<String> getCircleStrokeColor() { return getPropertyValue("circle-stroke-color"); }

    public PropertyValue<Float> getCircleStrokeWidth() { return getPropertyValue("circle-stroke-width"); }
}
