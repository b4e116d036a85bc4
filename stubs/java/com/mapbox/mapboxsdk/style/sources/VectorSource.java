// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** A source of vector tiles, by URL or TileJSON. */
public class VectorSource extends Source {
    private String uri;
    private final TileSet tileSet;

    public VectorSource(String id, String uri) {
        super(id);
        this.uri = uri;
        this.tileSet = null;
    }

    public VectorSource(String id, URI uri) {
        this(id, uri.toString());
    }

    public VectorSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }

    public String getUri() { return uri; }

    public String getUrl() { return uri; }

    public TileSet getTileSet() { return tileSet; }

    /** Vector tiles are not decoded by this stand-in, so no source features are known. */
    public List<Feature> querySourceFeatures(String[] sourceLayerIds, Expression filter) {
        return Collections.emptyList();
    }
}
