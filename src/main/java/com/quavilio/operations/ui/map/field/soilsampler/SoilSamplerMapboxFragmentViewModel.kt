/*
 * Holds the state behind a soil-sampling map. It keeps the sample points of one soil test task,
 * checks whether a device location is near a marker, and styles the field layer. Assigning a
 * different soilTestTaskId starts an asynchronous database read, and the parsed points arrive in
 * soilPoints. When a FieldData layer is ready, it is painted with a fixed semi-transparent green
 * fill.
 */
package com.quavilio.operations.ui.map.field.soilsampler

import android.app.Application
import android.content.Context
import android.location.Location
import app.async.AsyncLiveDataUtils
import com.quavilio.operations.remote.api.model.SoilTestTask
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import database.DatabaseProvider
import app.fieldmap.FieldData
import map.fieldmap.FieldMapViewModel
import app.map.SphericalMercator
import kotlin.math.pow
import kotlin.math.sqrt
import androidx.lifecycle.MutableLiveData
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import map.style.BaseLayerStyler

class SoilSamplerMapboxFragmentViewModel(application: Application) :
    FieldMapViewModel(application) {

    var soilTestTaskId: Int = 0
        set(value) {
            // Assigning the current id again does not reload. Because the field starts at 0,
            // assigning 0 first never loads anything.
            if (field != value) {
                field = value
                loadSoilPoints()
            }
        }

    val soilPoints = MutableLiveData<List<SoilTestTask.SoilPoint>>()

    private fun loadSoilPoints() {
        AsyncLiveDataUtils.liveDataFromBlock(soilPoints) {
            // Looks up the task by id, widened to Long, and parses its soil points. The result is
            // delivered into soilPoints.
            DatabaseProvider.getDaoHelper().soilTestTaskDao.getById(soilTestTaskId.toLong()).parseSoilPoints()
        }
    }


    val mercator by lazy { SphericalMercator() }

    // Distance is measured in spherical mercator meters.
    fun isWithinRadius(location: Location, marker: Marker, radius: Int = 10): Boolean {
        val locationMercator = mercator.latLonToMeters(location.latitude, location.longitude)
        val markerMercator = mercator.latLonToMeters(marker.position.latitude, marker.position.longitude)

        // Straight-line distance on the projected plane. For example, a marker 6 m east and 8 m
        // north gives sqrt(36 + 64) = 10, which still passes the default radius of 10 because the
        // check is inclusive. Mercator meters grow with latitude, so this is not true ground
        // distance.
        val distance = sqrt(
            (markerMercator[0] - locationMercator[0]).pow(2) +
                (markerMercator[1] - locationMercator[1]).pow(2)
        )
        return distance <= radius
    }

    private class SoilSamplerLayer(
        layerTypeData: FieldData,
        context: Context
    ) : BaseLayerStyler(layerTypeData, context) {

        /**
         * Green fill at 70% opacity, applied to every field drawn through this styler.
         */
        override fun styleFillLayer(fillLayer: FillLayer) {
            fillLayer.setProperties(
                PropertyFactory.fillColor("#4baf4f"),
                PropertyFactory.fillOpacity(0.7f)
            )
        }
    }

    override fun <T : Layer.LayerData> onLayerReady(mapboxMap: MapboxMap, style: Style, data: T) {
        // Only FieldData layers are styled here; any other layer data is ignored.
        when (data) {
            is FieldData -> SoilSamplerLayer(data, getApplication()).onStyleLoaded(style)
        }
    }

}
