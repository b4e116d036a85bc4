// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A style layer: id, source, filter, zoom range and the properties set on it. */
public abstract class Layer {
    private final String id;
    private final String sourceId;
    private String sourceLayer;
    private Expression filter;
    private float minZoom = 0f;
    private float maxZoom = 24f;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() { return id; }

    /** Id of the source the layer draws; null for layers without one. */
    public String getSourceId() { return sourceId; }

    public String getSourceLayer() { return sourceLayer; }

    public void setSourceLayer(String sourceLayer) { this.sourceLayer = sourceLayer; }

    public Expression getFilter() { return filter; }

    public void setFilter(Expression filter) { this.filter = filter; }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            if (property.isNull()) this.properties.remove(property.name);
            else this.properties.put(property.name, property);
        }
    }

    /** The properties set so far, by style-spec name. */
    public Map<String, PropertyValue<?>> getProperties() { return Collections.unmodifiableMap(properties); }

    @SuppressWarnings("unchecked")
    protected <T> PropertyValue<T> getPropertyValue(String name) {
        PropertyValue<?> value = properties.get(name);
        return value != null ? (PropertyValue<T>) value : new PropertyValue<>(name, null);
    }

    public PropertyValue<String> getVisibility() {
        PropertyValue<String> value = getPropertyValue("visibility");
        return value.isNull() ? new PropertyValue<>("visibility", Property.VISIBLE) : value;
    }

    public float getMinZoom() { return minZoom; }

    public float getMaxZoom() { return maxZoom; }

    public void setMinZoom(float zoom) { minZoom = zoom; }

    public void setMaxZoom(float zoom) { maxZoom = zoom; }

    @Override public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "', source='" + sourceId + "'}";
    }
}
