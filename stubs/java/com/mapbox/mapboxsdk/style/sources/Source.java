// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.sources;

/** A style source, known by its id. */
public abstract class Source {
    private final String id;
    private String attribution;
    private Boolean isVolatile = false;
    private Integer prefetchZoomDelta = 4;
    private long minimumTileUpdateInterval;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    public String getAttribution() { return attribution; }

    protected void setAttribution(String attribution) { this.attribution = attribution; }

    public void setVolatile(Boolean value) { isVolatile = value; }

    public Boolean isVolatile() { return isVolatile; }

    public void setPrefetchZoomDelta(Integer delta) { prefetchZoomDelta = delta; }

    public Integer getPrefetchZoomDelta() { return prefetchZoomDelta; }

    public void setMinimumTileUpdateInterval(Long interval) { minimumTileUpdateInterval = interval; }

    public Long getMinimumTileUpdateInterval() { return minimumTileUpdateInterval; }

    @Override public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "'}";
    }
}
