// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public SymbolLayer withSourceLayer(String sourceLayer) { setSourceLayer(sourceLayer); return this; }

    public SymbolLayer withFilter(Expression filter) { setFilter(filter); return this; }

    public SymbolLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<String> getIconImage() { return getPropertyValue("icon-image"); }

    public PropertyValue<Float> getIconSize() { return getPropertyValue("icon-size"); }

    public PropertyValue<String> getIconAnchor() { return getPropertyValue("icon-anchor"); }

    public PropertyValue<Float[]> getIconOffset() { return getPropertyValue("icon-offset"); }

    public PropertyValue<Boolean> getIconAllowOverlap() { return getPropertyValue("icon-allow-overlap"); }

    public PropertyValue<String> getIconColor() { return getPropertyValue("icon-color"); }

    public PropertyValue<Float> getIconOpacity() { return getPropertyValue("icon-opacity"); }

    public PropertyValue<String> getTextField() { return getPropertyValue("text-field"); }

    public PropertyValue<String[]> getTextFont() { return getPropertyValue("text-font"); }

    public PropertyValue<Float> getTextSize() { return getPropertyValue("text-size"); }

    public PropertyValue<String> getTextColor() { return getPropertyValue("text-color"); }

    public PropertyValue<Float> getTextOpacity() { return getPropertyValue("text-opacity"); }

    public PropertyValue<Boolean> getTextAllowOverlap() { return getPropertyValue("text-allow-overlap"); }

    public PropertyValue<String> getTextAnchor() { return getPropertyValue("text-anchor"); }

    public PropertyValue<String> getSymbolPlacement() { return getPropertyValue("symbol-placement"); }
}
