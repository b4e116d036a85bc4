package app.fieldmap

import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import database.DatabaseProvider

class VariabilityDataFactory {

    /**
     * The group id is looked up in the database because the subject only supplies the field id.
     */
    fun createVariabilityData(
            fieldSubject: FieldMapLayerSubject,
            dateId: DateId
    ): VariabilityData {
        val values = VariabilityLayer.VariabilityLayerFactory.createValues(fieldSubject, dateId)
        val fieldId = fieldSubject.getFieldId()
        val groupId = DatabaseProvider.getInstance().daoHelper.getFieldById(fieldId).groupId
        return VariabilityData(values, fieldId, groupId)
    }

}
