// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;

/** Manages symbols in their own symbol layer. */
public class SymbolManager extends AnnotationManager<SymbolLayer, Symbol, SymbolOptions, OnSymbolDragListener,
    OnSymbolClickListener, OnSymbolLongClickListener> {
    private Boolean iconAllowOverlap, iconIgnorePlacement, textAllowOverlap, textIgnorePlacement;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) { this(mapView, mapboxMap, style, null, null); }

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId) {
        this(mapView, mapboxMap, style, belowLayerId, null);
    }

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId, GeoJsonOptions options) {
        super(mapView, mapboxMap, style, "symbol", belowLayerId, options);
    }

    /**
     * The layer binds only these five properties here, unlike the real plugin, which renders every
     * data-driven symbol property that an annotation sets.
     */
    @Override SymbolLayer createLayer(String layerId, String sourceId) {
        return new SymbolLayer(layerId, sourceId).withProperties(
            PropertyFactory.iconImage(Expression.get("icon-image")),
            PropertyFactory.iconSize(Expression.get("icon-size")),
            PropertyFactory.iconAnchor(Expression.get("icon-anchor")),
            PropertyFactory.iconOffset(Expression.get("icon-offset")),
            PropertyFactory.textField(Expression.get("text-field")));
    }

    public Boolean getIconAllowOverlap() { return iconAllowOverlap; }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
        layer.setProperties(PropertyFactory.iconAllowOverlap(value));
    }

    public Boolean getIconIgnorePlacement() { return iconIgnorePlacement; }

    public void setIconIgnorePlacement(Boolean value) {
        iconIgnorePlacement = value;
        layer.setProperties(PropertyFactory.iconIgnorePlacement(value));
    }

    public Boolean getTextAllowOverlap() { return textAllowOverlap; }

    public void setTextAllowOverlap(Boolean value) {
        textAllowOverlap = value;
        layer.setProperties(PropertyFactory.textAllowOverlap(value));
    }

    public Boolean getTextIgnorePlacement() { return textIgnorePlacement; }

    public void setTextIgnorePlacement(Boolean value) {
        textIgnorePlacement = value;
        layer.setProperties(PropertyFactory.textIgnorePlacement(value));
    }
}
