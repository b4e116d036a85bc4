// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.sources;

import java.net.URI;

/** A source of raster tiles, by URL or TileJSON. */
public class RasterSource extends Source {
    public static final int DEFAULT_TILE_SIZE = 512;

    private final String uri;
    private final TileSet tileSet;
    private final int tileSize;

    public RasterSource(String id, String uri) { this(id, uri, DEFAULT_TILE_SIZE); }

    public RasterSource(String id, String uri, int tileSize) {
        super(id);
        this.uri = uri;
        this.tileSet = null;
        this.tileSize = tileSize;
    }

    public RasterSource(String id, URI uri) { this(id, uri.toString()); }

    public RasterSource(String id, URI uri, int tileSize) { this(id, uri.toString(), tileSize); }

    public RasterSource(String id, TileSet tileSet) { this(id, tileSet, DEFAULT_TILE_SIZE); }

    public RasterSource(String id, TileSet tileSet, int tileSize) {
        super(id);
        this.uri = null;
        this.tileSet = tileSet;
        this.tileSize = tileSize;
    }

    public String getUri() { return uri; }

    public String getUrl() { return uri; }

    public TileSet getTileSet() { return tileSet; }

    public int getTileSize() { return tileSize; }
}
