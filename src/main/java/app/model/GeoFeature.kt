/*
 * Describes a map feature that exposes its GeoJSON text and geographic bounds.
 */
package app.model

import com.mapbox.mapboxsdk.geometry.LatLngBounds

interface GeoFeature {
    val geoJson: String
    val bounds: LatLngBounds
}
