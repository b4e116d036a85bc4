/*
 * Builds variability data for one field and date. The values come from VariabilityLayerBuilder,
 * and the group id is looked up in the database.
 */
package app.fieldmap

import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import database.DatabaseProvider

class VariabilityDataFactory {

    fun createVariabilityData(
            fieldSubject: FieldMapLayerSubject,
            dateId: DateId
    ): VariabilityData {
        val values = VariabilityLayer.VariabilityLayerBuilder.values(fieldSubject, dateId)
        val fieldId = fieldSubject.fieldId
        // A field id with no stored field throws at the non-null assertion.
        val groupId = DatabaseProvider.getDaoHelper().fieldDao.getById(fieldId.toLong())!!.groupId
        return VariabilityData(values, fieldId, groupId)
    }

}
