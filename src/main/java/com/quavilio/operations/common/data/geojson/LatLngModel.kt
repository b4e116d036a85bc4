/*
 * Holds a latitude and longitude as a Serializable value and converts it to a Mapbox LatLng.
 */
package com.quavilio.operations.common.data.geojson

import com.mapbox.mapboxsdk.geometry.LatLng

import java.io.Serializable

data class LatLngModel(val latitude: Double, val longitude: Double) : Serializable {
    fun toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }
}
