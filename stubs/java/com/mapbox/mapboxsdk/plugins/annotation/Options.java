// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

/** Describes an annotation to create. */
public abstract class Options<T extends Annotation<?>> {
    abstract T build(long id, AnnotationManager<?, T, ?, ?, ?, ?> annotationManager);
}
