// Stand-in for the Mapbox annotation plugin (drawn by the Mapbox renderer, which cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolLongClickListener extends OnAnnotationLongClickListener<Symbol> {}
