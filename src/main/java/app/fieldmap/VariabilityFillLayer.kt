/*
 * Fills the fields of one group with colors from the variability values, fully opaque, on top of
 * the date filtering in BaseFieldGroupLayer.
 */
package app.fieldmap

import com.mapbox.mapboxsdk.style.layers.FillLayer
import groups.GroupSelection
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import layerstyle.VariabilityColors

class VariabilityFillLayer(private val data: VariabilityData) : BaseFieldGroupLayer(GroupSelection.single(data.getGroupId())) {

    override fun applyFillStyle(layer: FillLayer) {
        layer.setProperties(
            PropertyFactory.fillColor(VariabilityColors.variabilityExpression(data.values)),
            PropertyFactory.fillOpacity(1f)
        )
    }

}
