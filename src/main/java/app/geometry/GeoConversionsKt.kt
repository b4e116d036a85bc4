/*
 * Converts between Mapbox LatLng and GeoJSON Point, whose factory takes longitude first, and reads
 * the value an activity supplies through ValueProvider.
 */
package app.geometry

import android.app.Activity
import app.viewmodel3.ValueProvider
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

fun LatLng.toPoint(): Point = Point.fromLngLat(longitude, latitude)

fun Point.toLatLng(): LatLng = LatLng(latitude(), longitude())

internal fun List<Point>.toLatLngList(): List<LatLng> = map { point -> point.toLatLng() }

internal fun List<LatLng>.toLineString(): LineString = LineString.fromLngLats(map { latLng -> latLng.toPoint() })

/**
 * Returns the value provided by the activity, which must be a [ValueProvider].
 */
internal fun getMapFromActivity(activity: Activity): Any? {
    // The cast throws ClassCastException when the activity does not implement ValueProvider.
    return (activity as ValueProvider).getValue()
}
