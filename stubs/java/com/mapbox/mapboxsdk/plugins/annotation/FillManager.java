// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;

/** Manages fills in their own fill layer. */
public class FillManager extends AnnotationManager<FillLayer, Fill, FillOptions, OnFillDragListener,
    OnFillClickListener, OnFillLongClickListener> {

    public FillManager(MapView mapView, MapboxMap mapboxMap, Style style) { this(mapView, mapboxMap, style, null, null); }

    public FillManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId) {
        this(mapView, mapboxMap, style, belowLayerId, null);
    }

    public FillManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId, GeoJsonOptions options) {
        super(mapView, mapboxMap, style, "fill", belowLayerId, options);
    }

    @Override FillLayer createLayer(String layerId, String sourceId) {
        return new FillLayer(layerId, sourceId).withProperties(
            PropertyFactory.fillColor(Expression.get("fill-color")),
            PropertyFactory.fillOpacity(Expression.get("fill-opacity")));
    }
}
