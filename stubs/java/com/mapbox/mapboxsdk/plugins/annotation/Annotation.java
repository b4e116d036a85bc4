// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;

/** An annotation of a manager: an id, a geometry and its data-driven properties. */
public abstract class Annotation<G extends Geometry> {
    static final String ID_KEY = "id";

    protected final JsonObject jsonObject;
    protected G geometry;
    private boolean draggable;
    private JsonElement data;

    protected Annotation(long id, JsonObject jsonObject, G geometry) {
        this.jsonObject = jsonObject;
        this.jsonObject.addProperty(ID_KEY, id);
        this.geometry = geometry;
    }

    public long getId() { return jsonObject.get(ID_KEY).getAsLong(); }

    public G getGeometry() {
        if (geometry == null) throw new IllegalStateException("geometry was not set");
        return geometry;
    }

    public void setGeometry(G geometry) { this.geometry = geometry; }

    public boolean isDraggable() { return draggable; }

    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    public JsonElement getData() { return data; }

    public void setData(JsonElement data) { this.data = data; }

    Feature toFeature() { return Feature.fromGeometry(geometry, jsonObject.deepCopy()); }

    @Override public String toString() { return getClass().getSimpleName() + "{geometry=" + geometry + ", properties=" + jsonObject + "}"; }
}
