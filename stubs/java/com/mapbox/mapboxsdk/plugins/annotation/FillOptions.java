// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.ArrayList;
import java.util.List;

/** Describes a fill to create. */
public class FillOptions extends Options<Fill> {
    private Polygon geometry;
    private boolean isDraggable;
    private JsonElement data;
    private Float fillOpacity;
    private String fillColor, fillOutlineColor, fillPattern;

    static Polygon toPolygon(List<List<LatLng>> latLngs) {
        List<List<Point>> rings = new ArrayList<>();
        for (List<LatLng> ring : latLngs) {
            List<Point> points = new ArrayList<>();
            for (LatLng l : ring) points.add(Point.fromLngLat(l.getLongitude(), l.getLatitude()));
            rings.add(points);
        }
        return Polygon.fromLngLats(rings);
    }

    public FillOptions withLatLngs(List<List<LatLng>> latLngs) { geometry = toPolygon(latLngs); return this; }

    public List<List<LatLng>> getLatLngs() {
        List<List<LatLng>> rings = new ArrayList<>();
        if (geometry == null) return rings;
        for (List<Point> ring : geometry.coordinates()) {
            List<LatLng> latLngs = new ArrayList<>();
            for (Point p : ring) latLngs.add(new LatLng(p.latitude(), p.longitude()));
            rings.add(latLngs);
        }
        return rings;
    }

    public FillOptions withGeometry(Polygon geometry) { this.geometry = geometry; return this; }
    public Polygon getGeometry() { return geometry; }
    public FillOptions withDraggable(boolean draggable) { isDraggable = draggable; return this; }
    public boolean getDraggable() { return isDraggable; }
    public FillOptions withData(JsonElement data) { this.data = data; return this; }
    public JsonElement getData() { return data; }
    public FillOptions withFillOpacity(Float value) { fillOpacity = value; return this; }
    public Float getFillOpacity() { return fillOpacity; }
    public FillOptions withFillColor(String value) { fillColor = value; return this; }
    public String getFillColor() { return fillColor; }
    public FillOptions withFillOutlineColor(String value) { fillOutlineColor = value; return this; }
    public String getFillOutlineColor() { return fillOutlineColor; }
    public FillOptions withFillPattern(String value) { fillPattern = value; return this; }
    public String getFillPattern() { return fillPattern; }

    /**
     * Nothing here uses the manager argument, while the plugin's own build passes it into the Fill
     * it creates.
     */
    @Override Fill build(long id, AnnotationManager<?, Fill, ?, ?, ?, ?> annotationManager) {
        if (geometry == null) throw new RuntimeException("geometry field is required");
        JsonObject json = new JsonObject();
        // Unset (null) style values are left out of the JSON here; the plugin's FillOptions adds
        // all four keys, so a null value is stored there as a JSON null.
        if (fillOpacity != null) json.addProperty("fill-opacity", fillOpacity);
        if (fillColor != null) json.addProperty("fill-color", fillColor);
        if (fillOutlineColor != null) json.addProperty("fill-outline-color", fillOutlineColor);
        if (fillPattern != null) json.addProperty("fill-pattern", fillPattern);
        Fill fill = new Fill(id, json, geometry);
        fill.setDraggable(isDraggable);
        fill.setData(data);
        return fill;
    }
}
