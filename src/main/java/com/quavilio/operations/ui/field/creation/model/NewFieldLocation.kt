/*
 * A serializable new-field location: its ordered LatLngModel points plus a stored areaHa value
 * rather than one recomputed from them.
 */
package com.quavilio.operations.ui.field.creation.model

import com.quavilio.operations.common.data.geojson.LatLngModel

import java.io.Serializable

data class NewFieldLocation(
        val latLngs: ArrayList<LatLngModel>,
        val areaHa: Double
) : Serializable
