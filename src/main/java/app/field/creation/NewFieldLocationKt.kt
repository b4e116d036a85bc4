/*
 * Converts a drawn field outline of lat/lng points into a GeoJSON MultiPolygon holding one polygon
 * with a single outer ring.
 */
package app.field.creation

import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.quavilio.operations.ui.field.creation.model.NewFieldLocation

fun NewFieldLocation.asMultiPolygon(): MultiPolygon {
    // GeoJSON points take longitude first. latLngs must be non-empty, or first() throws.
    val points = latLngs.map { Point.fromLngLat(it.longitude, it.latitude) }.toMutableList()
    // Close the ring by repeating the first point
    points.add(points.first())

    return MultiPolygon.fromPolygon(Polygon.fromOuterInner(LineString.fromLngLats(points)))
}
