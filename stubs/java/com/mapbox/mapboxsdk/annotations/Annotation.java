// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Something drawn on the map by the map itself, with an id the map gives it. */
public abstract class Annotation implements Comparable<Annotation> {
    private long id = -1;
    protected MapboxMap mapboxMap;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public void setMapboxMap(MapboxMap mapboxMap) { this.mapboxMap = mapboxMap; }

    protected MapboxMap getMapboxMap() { return mapboxMap; }

    public void remove() {
        if (mapboxMap != null) mapboxMap.removeAnnotation(this);
    }

    @Override public int compareTo(Annotation other) { return Long.compare(other.id, id); }

    @Override public boolean equals(Object o) {
        return this == o || (o instanceof Annotation && o.getClass() == getClass() && id != -1 && ((Annotation) o).id == id);
    }

    @Override public int hashCode() { return (int) (id ^ (id >>> 32)); }
}
