/*
 * Turns a GeoJSON feature into a pair of the feature and its polygon, or null when its geometry is
 * not a polygon.
 */
package com.quavilio.operations.ui.map.group

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Polygon

internal object FieldInfoExtractor : (Feature) -> Pair<Feature, Polygon>? {
    override fun invoke(feature: Feature): Pair<Feature, Polygon>? {
        val polygon = feature.geometry() as? Polygon
        return polygon?.let { feature to it }
    }
}
