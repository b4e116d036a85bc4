// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.sources;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** TileJSON description of a tiled source. */
public class TileSet {
    private final String tilejson;
    private final String[] tiles;
    private String name, description, version, attribution, template, legend, scheme = "xyz", encoding;
    private String[] grids, data;
    private Float minZoom, maxZoom;
    private Float[] bounds, center;

    public TileSet(String tilejson, String... tiles) {
        this.tilejson = tilejson;
        this.tiles = tiles;
    }

    public String getTilejson() { return tilejson; }

    public String[] getTiles() { return tiles; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }

    public String getAttribution() { return attribution; }

    public void setAttribution(String attribution) { this.attribution = attribution; }

    public String getTemplate() { return template; }

    public void setTemplate(String template) { this.template = template; }

    public String getLegend() { return legend; }

    public void setLegend(String legend) { this.legend = legend; }

    public String getScheme() { return scheme; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    public String getEncoding() { return encoding; }

    public void setEncoding(String encoding) { this.encoding = encoding; }

    public String[] getGrids() { return grids; }

    public void setGrids(String... grids) { this.grids = grids; }

    public String[] getData() { return data; }

    public void setData(String... data) { this.data = data; }

    public Float getMinZoom() { return minZoom; }

    public void setMinZoom(float minZoom) { this.minZoom = minZoom; }

    public Float getMaxZoom() { return maxZoom; }

    public void setMaxZoom(float maxZoom) { this.maxZoom = maxZoom; }

    public Float[] getBounds() { return bounds; }

    public void setBounds(Float... bounds) { this.bounds = bounds; }

    public Float[] getCenter() { return center; }

    public void setCenter(Float... center) { this.center = center; }

    /** The TileJSON fields that are set, by their JSON names. */
    public Map<String, Object> toValueObject() {
        Map<String, Object> result = new HashMap<>();
        result.put("tilejson", tilejson);
        result.put("tiles", tiles);
        if (name != null) result.put("name", name);
        if (description != null) result.put("description", description);
        if (version != null) result.put("version", version);
        if (attribution != null) result.put("attribution", attribution);
        if (template != null) result.put("template", template);
        if (legend != null) result.put("legend", legend);
        if (scheme != null) result.put("scheme", scheme);
        if (grids != null) result.put("grids", grids);
        if (data != null) result.put("data", data);
        if (minZoom != null) result.put("minzoom", minZoom);
        if (maxZoom != null) result.put("maxzoom", maxZoom);
        if (bounds != null) result.put("bounds", bounds);
        if (center != null) result.put("center", center);
        if (encoding != null) result.put("encoding", encoding);
        return result;
    }

    @Override public String toString() {
        return "TileSet{tilejson='" + tilejson + "', tiles=" + Arrays.toString(tiles) + ", scheme='" + scheme + "'}";
    }
}
