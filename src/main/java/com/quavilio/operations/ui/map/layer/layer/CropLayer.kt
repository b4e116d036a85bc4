/*
 * Defines the default crop layer, whose renderer colours field shapes on the map by crop.
 * CropDataFactory loads all crops from the database and pairs them with the group selection.
 * CropRenderer turns that list into a Mapbox fill layer with id "crops" over the "field_shapes"
 * source layer, picking each shape's colour by matching a year-specific feature property against
 * crop ids. The companion StyleApplier removes a layer with that same id from a style.
 */
package com.quavilio.operations.ui.map.layer.layer

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import android.graphics.Color
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import app.telneria.TileFeatureBuilder

import crop.filter.SelectedCrops

import database.DatabaseProvider

import layerstyle.GroupSelectable
import layerstyle.LayerStyler
import layerstyle.StyleApplier

import groups.GroupSelection

class CropLayer : Layer(MapLayerType.DEFAULT) {
    class CropRenderer(
        data: CropData,
        selectedCrops: SelectedCrops,
    ) : LayerStyler<CropData>(data, selectedCrops) {
        companion object : StyleApplier {
            override fun apply(style: Style) {
                style.removeLayer("crops")
            }
        }

        override fun createFillLayer(): FillLayer {
            // The year is read from preferences each time a fill layer is built, so the matched
            // property follows the year selected at that moment.
            val year = SharedPreferencesHandler.getInstance().selectedYear
            val matchExpression = buildMatchExpression(data, year)
            val layer = FillLayer("crops", "app_server")
            layer.setSourceLayer("field_shapes")
            layer.setProperties(PropertyFactory.fillOpacity(0.5f))
            layer.setProperties(PropertyFactory.fillColor(matchExpression))
            return layer
        }

        private fun buildMatchExpression(
            data: CropData,
            year: Int,
        ): Expression {
            val cropName = TileFeatureBuilder.layerName(year)
            val list = mutableListOf<Expression>()
            list.add(Expression.get(cropName))

            // Add crop parameters to main list
            data.crops.forEach { crop ->
                list.add(Expression.literal(crop.id))
                // Color.parseColor throws IllegalArgumentException when colorHex is not a colour
                // it can parse.
                list.add(Expression.color(Color.parseColor(crop.colorHex)))
            }
            // Fallback for ids with no listed crop: -1 is opaque white as an ARGB int. With one
            // crop of id 3 coloured "#FF0000", the list becomes get(name), 3, red, white.
            list.add(Expression.color(-1))

            val match = Expression.match(
                *list.toTypedArray(),
            )
            return match
        }
    }

    class CropData(val crops: List<Crop>, override val selectedGroups: GroupSelection) : Layer.LayerData(), GroupSelectable

    class CropDataFactory {
        fun create(selectedGroups: GroupSelection): CropData {
            val crops = DatabaseProvider.getInstance().cropDao.getAll()
            return CropData(crops, selectedGroups)
        }
    }
}
