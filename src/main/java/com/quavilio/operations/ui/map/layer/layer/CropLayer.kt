package com.quavilio.operations.ui.map.layer.layer

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer

import app.telneria.TileFeatureBuilder

import crop.filter.SelectedCrops

import database.DatabaseProvider

import render.HasSelectedGroups
import render.LayerRenderer
import render.StyleApplier

import lj.a_2

import mj.c_2

import groups.GroupSelection

/**
 * Type DEFAULT is what MapLayerViewModel.reset pairs with this layer.
 */
class CropLayer : Layer(MapLayerType.DEFAULT) {
    class CropRenderer(
        data: CropData,
        selectedCrops: SelectedCrops,
    ) : LayerRenderer<CropData>(data, selectedCrops) {
        companion object : StyleApplier {
            override fun apply(style: Style) {
                style.t("crops")
            }
        }

        override fun createLayer(): FillLayer {
            // Colors follow the year selected in preferences at the moment the layer is created.
            val year = SharedPreferencesHandler.getInstance().selectedYear
            val matchExpression = buildMatchExpression(data, year)
            val layer = FillLayer("crops", "app_server")
            layer.j("field_shapes")
            layer.h(c_2.k(0.5f))
            layer.h(c_2.j(matchExpression))
            return layer
        }

        private fun buildMatchExpression(
            data: CropData,
            year: Int,
        ): a_2 {
            val cropName = TileFeatureBuilder.cropNamer.keyForYear(year)
            val list = mutableListOf<a_2>()
            // Arguments: the year's crop key, then one id/color pair per crop, then -1 last. For
            // example, two crops give 1 + 4 + 1 = 6 entries, and no crops give 2.
            list.add(a_2.l(cropName))

            // Add crop parameters to main list
            data.crops.forEach { crop ->
                list.add(a_2.v(crop.id))
                list.add(a_2.x(crop.colorHex))
            }
            list.add(a_2.d(-1))

            val match = a_2.C(
                *list.toTypedArray(),
            )
            return match
        }
    }

    class CropData(val crops: List<Crop>, override val selectedGroups: GroupSelection) : Layer.LayerData(), HasSelectedGroups

    class CropDataFactory {
        fun create(selectedGroups: GroupSelection): CropData {
            // Runs the query on the calling thread.
            val crops = DatabaseProvider.getInstance().cropDao().getAll()
            return CropData(crops, selectedGroups)
        }
    }
}
