// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import java.util.ArrayList;
import java.util.List;

/** A filled polygon. */
public class Fill extends Annotation<Polygon> {
    Fill(long id, JsonObject jsonObject, Polygon geometry) {
        super(id, jsonObject, geometry);
    }

    public List<List<LatLng>> getLatLngs() {
        List<List<LatLng>> rings = new ArrayList<>();
        for (List<Point> ring : geometry.coordinates()) {
            List<LatLng> latLngs = new ArrayList<>();
            for (Point p : ring) latLngs.add(new LatLng(p.latitude(), p.longitude()));
            rings.add(latLngs);
        }
        return rings;
    }

    public void setLatLngs(List<List<LatLng>> latLngs) { geometry = FillOptions.toPolygon(latLngs); }

    private String string(String key) {
        JsonElement e = jsonObject.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public Float getFillOpacity() {
        JsonElement e = jsonObject.get("fill-opacity");
        return e == null ? null : e.getAsFloat();
    }

    public void setFillOpacity(Float value) { jsonObject.addProperty("fill-opacity", value); }
    public String getFillColor() { return string("fill-color"); }
    public int getFillColorAsInt() { return ColorUtils.rgbaToColor(string("fill-color")); }
    public void setFillColor(int color) { jsonObject.addProperty("fill-color", ColorUtils.colorToRgbaString(color)); }
    public void setFillColor(String color) { jsonObject.addProperty("fill-color", color); }
    /**
     * In this stub the layer that FillManager builds binds only fill-color and fill-opacity, so
     * the outline colour and pattern set here are stored but never drawn; the real plugin draws
     * both from each fill's properties.
     */
    public String getFillOutlineColor() { return string("fill-outline-color"); }
    public void setFillOutlineColor(int color) { jsonObject.addProperty("fill-outline-color", ColorUtils.colorToRgbaString(color)); }
    public void setFillOutlineColor(String color) { jsonObject.addProperty("fill-outline-color", color); }
    public String getFillPattern() { return string("fill-pattern"); }
    public void setFillPattern(String value) { jsonObject.addProperty("fill-pattern", value); }
}
