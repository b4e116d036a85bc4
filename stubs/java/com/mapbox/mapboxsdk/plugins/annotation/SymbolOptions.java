// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

/** Describes a symbol to create. */
public class SymbolOptions extends Options<Symbol> {
    private Point geometry;
    private boolean isDraggable;
    private JsonElement data;
    private String iconImage, iconAnchor, iconColor, textField, textAnchor, textColor;
    private Float iconSize, iconRotate, iconOpacity, textSize, symbolSortKey;
    private Float[] iconOffset, textOffset;

    public SymbolOptions withLatLng(LatLng latLng) {
        geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        return this;
    }

    public LatLng getLatLng() { return geometry == null ? null : new LatLng(geometry.latitude(), geometry.longitude()); }

    public SymbolOptions withGeometry(Point geometry) { this.geometry = geometry; return this; }
    public Point getGeometry() { return geometry; }
    public SymbolOptions withDraggable(boolean draggable) { isDraggable = draggable; return this; }
    public boolean getDraggable() { return isDraggable; }
    public SymbolOptions withData(JsonElement data) { this.data = data; return this; }
    public JsonElement getData() { return data; }
    public SymbolOptions withIconImage(String value) { iconImage = value; return this; }
    public String getIconImage() { return iconImage; }
    public SymbolOptions withIconSize(Float value) { iconSize = value; return this; }
    public Float getIconSize() { return iconSize; }
    public SymbolOptions withIconAnchor(String value) { iconAnchor = value; return this; }
    public String getIconAnchor() { return iconAnchor; }
    public SymbolOptions withIconOffset(Float[] value) { iconOffset = value; return this; }
    public Float[] getIconOffset() { return iconOffset; }
    public SymbolOptions withIconRotate(Float value) { iconRotate = value; return this; }
    public Float getIconRotate() { return iconRotate; }
    public SymbolOptions withIconOpacity(Float value) { iconOpacity = value; return this; }
    public Float getIconOpacity() { return iconOpacity; }
    public SymbolOptions withIconColor(String value) { iconColor = value; return this; }
    public String getIconColor() { return iconColor; }
    public SymbolOptions withTextField(String value) { textField = value; return this; }
    public String getTextField() { return textField; }
    public SymbolOptions withTextSize(Float value) { textSize = value; return this; }
    public Float getTextSize() { return textSize; }
    public SymbolOptions withTextAnchor(String value) { textAnchor = value; return this; }
    public String getTextAnchor() { return textAnchor; }
    public SymbolOptions withTextColor(String value) { textColor = value; return this; }
    public String getTextColor() { return textColor; }
    public SymbolOptions withTextOffset(Float[] value) { textOffset = value; return this; }
    public Float[] getTextOffset() { return textOffset; }
    public SymbolOptions withSymbolSortKey(Float value) { symbolSortKey = value; return this; }
    public Float getSymbolSortKey() { return symbolSortKey; }

    @Override Symbol build(long id, AnnotationManager<?, Symbol, ?, ?, ?, ?> annotationManager) {
        if (geometry == null) throw new RuntimeException("geometry field is required");
        JsonObject json = new JsonObject();
        if (iconImage != null) json.addProperty("icon-image", iconImage);
        if (iconSize != null) json.addProperty("icon-size", iconSize);
        if (iconAnchor != null) json.addProperty("icon-anchor", iconAnchor);
        if (iconOffset != null) json.add("icon-offset", array(iconOffset));
        if (iconRotate != null) json.addProperty("icon-rotate", iconRotate);
        if (iconOpacity != null) json.addProperty("icon-opacity", iconOpacity);
        if (iconColor != null) json.addProperty("icon-color", iconColor);
        if (textField != null) json.addProperty("text-field", textField);
        if (textSize != null) json.addProperty("text-size", textSize);
        // text-anchor and text-offset are written into the symbol's JSON, but this stub's Symbol
        // has no accessors for them and its layer does not bind them; the real plugin's Symbol can
        // read and change both, and draws them.
        if (textAnchor != null) json.addProperty("text-anchor", textAnchor);
        if (textColor != null) json.addProperty("text-color", textColor);
        if (textOffset != null) json.add("text-offset", array(textOffset));
        if (symbolSortKey != null) json.addProperty("symbol-sort-key", symbolSortKey);
        Symbol symbol = new Symbol(id, json, geometry);
        symbol.setDraggable(isDraggable);
        symbol.setData(data);
        return symbol;
    }

    private static JsonArray array(Float[] values) {
        JsonArray a = new JsonArray();
        for (Float v : values) a.add(v);
        return a;
    }
}
