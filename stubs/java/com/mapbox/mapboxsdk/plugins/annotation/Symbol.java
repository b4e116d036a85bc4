// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Color;
import android.graphics.PointF;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.utils.ColorUtils;

/** An icon and/or text at a point. */
public class Symbol extends Annotation<Point> {
    Symbol(long id, JsonObject jsonObject, Point geometry) {
        super(id, jsonObject, geometry);
    }

    public LatLng getLatLng() { return new LatLng(geometry.latitude(), geometry.longitude()); }

    public void setLatLng(LatLng latLng) { geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()); }

    private String string(String key) {
        JsonElement e = jsonObject.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Float number(String key) {
        JsonElement e = jsonObject.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsFloat();
    }

    public String getIconImage() { return string("icon-image"); }
    public void setIconImage(String value) { jsonObject.addProperty("icon-image", value); }
    public Float getIconSize() { return number("icon-size"); }
    public void setIconSize(Float value) { jsonObject.addProperty("icon-size", value); }
    /**
     * Icon rotation, opacity and colour, text size and colour, and sort key are kept in this
     * symbol's JSON, but this stub's SymbolManager layer does not bind them, so they have no
     * visible effect here; the real plugin draws them.
     */
    public Float getIconRotate() { return number("icon-rotate"); }
    public void setIconRotate(Float value) { jsonObject.addProperty("icon-rotate", value); }
    public Float getIconOpacity() { return number("icon-opacity"); }
    public void setIconOpacity(Float value) { jsonObject.addProperty("icon-opacity", value); }
    public String getIconAnchor() { return string("icon-anchor"); }
    public void setIconAnchor(String value) { jsonObject.addProperty("icon-anchor", value); }
    public String getTextField() { return string("text-field"); }
    public void setTextField(String value) { jsonObject.addProperty("text-field", value); }
    public Float getTextSize() { return number("text-size"); }
    public void setTextSize(Float value) { jsonObject.addProperty("text-size", value); }
    public Float getSymbolSortKey() { return number("symbol-sort-key"); }
    public void setSymbolSortKey(Float value) { jsonObject.addProperty("symbol-sort-key", value); }

    public int getIconColorAsInt() { return ColorUtils.rgbaToColor(string("icon-color")); }
    public String getIconColor() { return string("icon-color"); }
    public void setIconColor(int color) { jsonObject.addProperty("icon-color", ColorUtils.colorToRgbaString(color)); }
    public void setIconColor(String color) { jsonObject.addProperty("icon-color", color); }
    public String getTextColor() { return string("text-color"); }
    public void setTextColor(int color) { jsonObject.addProperty("text-color", ColorUtils.colorToRgbaString(color)); }
    public void setTextColor(String color) { jsonObject.addProperty("text-color", color); }

    public PointF getIconOffset() {
        JsonArray a = jsonObject.getAsJsonArray("icon-offset");
        return a == null ? null : new PointF(a.get(0).getAsFloat(), a.get(1).getAsFloat());
    }

    public void setIconOffset(PointF offset) {
        JsonArray a = new JsonArray();
        a.add(offset.x);
        a.add(offset.y);
        jsonObject.add("icon-offset", a);
    }
}
