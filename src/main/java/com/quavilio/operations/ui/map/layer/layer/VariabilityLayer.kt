/*
 * Builds a variability layer that colours each field by a level derived from the standard
 * deviation of its image on a date. The builder queries the subject's images for that date and
 * drops images that have no standard deviation. It turns the rest into field id and level pairs,
 * and the styler hands those pairs to a colour expression on an opaque fill over "field_shapes".
 * The companion removes that fill layer by its id.
 */
package com.quavilio.operations.ui.map.layer.layer

import com.quavilio.operations.ui.map.layer.layer.model.VariabilityLevel
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import crop.filter.SelectedCrops
import groups.GroupSelection
import app.imagelayer.CleanImageLayer
import layerstyle.GroupSelectable
import layerstyle.LayerStyler
import layerstyle.StyleApplier
import layerstyle.VariabilityColors
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import subjects.SubjectMapper

class VariabilityLayer(dateId: DateId) : DatedLayer(MapLayerType.VARIABILITY, dateId) {

    /**
     * Pairs an image's subject id with the level that VariabilityLevel computes from its standard
     * deviation.
     */
    data class VariabilityValue(
        val fieldId: Int,
        val level: VariabilityLevel
    )

    open class VariabilityLayerData(
        val values: List<VariabilityValue>,
        override val selectedGroups: GroupSelection
    ) : LayerData(), GroupSelectable

    open class VariabilityLayerBuilder {

        /**
         * The group selection is derived from the same subject that the values are queried for.
         */
        open fun build(subject: MapLayerSubject, dateId: DateId): VariabilityLayerData {
            val values = values(subject, dateId)
            return VariabilityLayerData(values, SubjectMapper.toGroupSelection(subject))
        }

        companion object {
            /**
             * Images whose standardDeviation is null produce no entry, so a field can be absent
             * from the list. The float deviation is widened to Double before the level lookup.
             */
            fun values(subject: MapLayerSubject, dateId: DateId): List<VariabilityValue> {
                return CleanImageLayer(subject).queryImages(dateId)
                    .mapNotNull { image ->
                        image.standardDeviation?.let { stdDeviation ->
                            VariabilityValue(image.subjectId, VariabilityLevel.fromValue(stdDeviation.toDouble()))
                        }
                    }
            }
        }
    }

    class VariabilityLayerStyler(
        data: VariabilityLayerData,
        selectedCrops: SelectedCrops
    ) : LayerStyler<VariabilityLayerData>(data, selectedCrops) {

        override fun createFillLayer(): FillLayer {
            // The colour expression is built from the field and level pairs, so its result depends
            // on which fields produced a value.
            val fillColorExpression = VariabilityColors.variabilityExpression(data.values)

            // The layer id "variability" must match the id that the companion removes.
            return FillLayer("variability", "app_server").apply {
                setSourceLayer("field_shapes")
                setProperties(PropertyFactory.fillOpacity(1f))
                setProperties(PropertyFactory.fillColor(fillColorExpression))
            }
        }

        companion object : StyleApplier {

            override fun apply(style: Style) {
                style.removeLayer("variability")
            }
        }
    }
}
