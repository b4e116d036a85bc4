// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/**
 * Properties live only in Layer's Java map here; the SDK keeps them in its native renderer and
 * checks the calling thread.
 */
public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public LineLayer withSourceLayer(String sourceLayer) { setSourceLayer(sourceLayer); return this; }

    public LineLayer withFilter(Expression filter) { setFilter(filter); return this; }

    public LineLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<String> getLineColor() { return getPropertyValue("line-color"); }

    public PropertyValue<Float> getLineWidth() { return getPropertyValue("line-width"); }

    public PropertyValue<Float> getLineOpacity() { return getPropertyValue("line-opacity"); }

    public PropertyValue<Float[]> getLineDasharray() { return getPropertyValue("line-dasharray"); }

    public PropertyValue<String> getLineCap() { return getPropertyValue("line-cap"); }

    public PropertyValue<String> getLineJoin() { return getPropertyValue("line-join"); }

    public PropertyValue<Float> getLineOffset() { return getPropertyValue("line-offset"); }
}
