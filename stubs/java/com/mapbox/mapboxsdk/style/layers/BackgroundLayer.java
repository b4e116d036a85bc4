// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

public class BackgroundLayer extends Layer {
    public BackgroundLayer(String layerId) { super(layerId, null); }

    public BackgroundLayer withProperties(PropertyValue<?>... properties) { setProperties(properties); return this; }

    public PropertyValue<String> getBackgroundColor() { return getPropertyValue("background-color"); }

    public PropertyValue<String> getBackgroundPattern() { return getPropertyValue("background-pattern"); }

    public PropertyValue<Float> getBackgroundOpacity() { return getPropertyValue("background-opacity"); }
}
