/*
 * Pairs a field id with its group id as layer data, with equality and hashing based on both
 * values.
 */
package app.fieldmap

import com.quavilio.operations.ui.map.layer.layer.Layer
import layerdata.GroupedLayerData

class FieldData(
        private val fieldId: Int,
        private val fieldGroupId: Int
) : Layer.LayerData(), GroupedLayerData {

    override fun getGroupId(): Int {
        return fieldGroupId
    }

    fun getFieldId(): Int {
        return fieldId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldData) return false

        if (getFieldId() != other.getFieldId()) return false
        if (getGroupId() != other.getGroupId()) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, fieldId 5 and groupId 2 give 31 * 5 + 2 = 157.
        var result = getFieldId()
        result = 31 * result + getGroupId()
        return result
    }

    override fun toString(): String {
        return "Data(fieldId=${getFieldId()}, fieldGroupId=${getGroupId()})"
    }
}
