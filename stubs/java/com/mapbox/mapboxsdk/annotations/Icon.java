// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/** A marker image and the id it is registered under. */
public class Icon {
    private final String id;
    private final Bitmap bitmap;

    Icon(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public String getId() { return id; }

    public Bitmap getBitmap() { return bitmap; }

    @Override public boolean equals(Object o) {
        return this == o || (o instanceof Icon && id.equals(((Icon) o).id));
    }

    @Override public int hashCode() { return id.hashCode(); }
}
