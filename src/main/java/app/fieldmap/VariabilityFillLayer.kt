package app.fieldmap

import com.mapbox.mapboxsdk.style.layers.FillLayer
import groups.GroupSelection
import layerdata.VariabilityColors
import properties.MapProperties

/**
 * Fully opaque, unlike the 0.6 fill in SelectedFieldLayer, because the colors themselves carry the
 * variability values.
 */
class VariabilityFillLayer(private val data: VariabilityData) : BaseFieldGroupLayer(GroupSelection.single(data.getGroupId())) {

    override fun applyFillStyle(layer: FillLayer) {
        layer.h(
            MapProperties.fillColor(VariabilityColors.createColorExpression(data.values)),
            MapProperties.fillOpacity(1f)
        )
    }

}
