package app.fieldmap

import database.DatabaseProvider

class FieldDataFactory {

    /**
     * Both ids come from the stored field record, not from the argument.
     */
    fun createFieldData(fieldId: Int): FieldData {
        val daoHelper = DatabaseProvider.getInstance().daoHelper
        val field = daoHelper.getFieldById(fieldId)
        return FieldData(field.id, field.groupId)
    }
}
