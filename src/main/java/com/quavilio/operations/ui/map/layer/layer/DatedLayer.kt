/*
 * Adds a DateId to Layer and folds it into equals and hashCode, so otherwise equal layers with
 * different dates compare unequal.
 */
package com.quavilio.operations.ui.map.layer.layer

import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerType

abstract class DatedLayer(type: MapLayerType, val dateId: DateId) : Layer(type) {

    /**
     * The other object must be a DatedLayer, pass Layer's own equality, and carry the same dateId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatedLayer) return false
        if (!super.equals(other)) return false

        return dateId == other.dateId
    }

    override fun hashCode(): Int {
        return 31 * super.hashCode() + dateId.hashCode()
    }
}
