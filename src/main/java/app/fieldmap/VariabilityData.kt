/*
 * Carries variability values together with the group id that BaseFieldGroupLayer uses to restrict
 * the map to one group.
 */
package app.fieldmap

import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import layerdata.GroupedLayerData

class VariabilityData(
    val values: List<VariabilityLayer.VariabilityValue>,
    fieldId: Int,
    private val groupId: Int
) : Layer.LayerData(), GroupedLayerData {
    override fun getGroupId(): Int {
        return groupId
    }
}
