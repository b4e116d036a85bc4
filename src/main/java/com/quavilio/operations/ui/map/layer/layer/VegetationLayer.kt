/*
 * Colours each selected field by an NDVI value computed for one date. The builder takes the
 * calendar year of the date, loads each field's NDVI data for that season, and asks the calculator
 * for the value on the date. The styler turns the resulting layer data into a fill colour
 * expression on an opaque "vegetation" layer, which the companion removes by id. The layer holds
 * no date of its own; the date is passed in at build time.
 */
package com.quavilio.operations.ui.map.layer.layer

import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import crop.filter.SelectedCrops
import groups.GroupSelection
import layerstyle.GroupSelectable
import layerstyle.LayerStyler
import layerstyle.StyleApplier
import layerstyle.VariabilityColors
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import ndvi.NdviCalculator
import database.DatabaseProvider
import subjects.SubjectMapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VegetationLayer : Layer(MapLayerType.VEGETATION) {

    data class FieldNdviValue(
        val fieldId: Int,
        val ndviValue: Double
    )

    open class VegetationLayerData(
        val ndviValues: List<FieldNdviValue>,
        override val selectedGroups: GroupSelection
    ) : LayerData(), GroupSelectable

    open class VegetationLayerBuilder {
        /**
         * The year comes from the default-zone Calendar, so a date in year Y reads season Y only.
         * A date just after New Year is looked up in the new season.
         */
        open fun build(subject: MapLayerSubject, date: Date): VegetationLayerData {
            val fieldIds = SubjectMapper.selectedIds(subject)
            val ndviDao = DatabaseProvider.getDAOHelper().ndviDataDao
            val cal = Calendar.getInstance().apply { time = date }
            val year = cal.get(Calendar.YEAR)

            val ndviValues = fieldIds.map { id ->
                val fieldId = id.toInt()
                FieldNdviValue(
                    fieldId = fieldId,
                    ndviValue = NdviCalculator.valueForDate(
                        year = year,
                        ndviData = ndviDao.findByFieldAndSeason(fieldId.toLong(), year).parseData(),
                        date = date,
                        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    )
                )
            }

            return VegetationLayerData(ndviValues, SubjectMapper.toGroupSelection(subject))
        }
    }

    class VegetationLayerStyler(
        data: VegetationLayerData,
        selectedCrops: SelectedCrops
    ) : LayerStyler<VegetationLayerData>(data, selectedCrops) {

        override fun createFillLayer(): FillLayer {
            // The expression receives the whole layer data rather than only the value list.
            val fillColorExpression = VariabilityColors.vegetationExpression(data)

            // The layer id "vegetation" must match the id that the companion removes.
            return FillLayer("vegetation", "app_server").apply {
                setSourceLayer("field_shapes")
                setProperties(PropertyFactory.fillOpacity(1f))
                setProperties(PropertyFactory.fillColor(fillColorExpression))
            }
        }

        companion object : StyleApplier {
            override fun apply(style: Style) {
                style.removeLayer("vegetation")
            }
        }
    }
}
