/*
 * Looks up a field's group id in the database; a missing field throws at the non-null assertion.
 */
package app.fieldmap

import database.DatabaseProvider

class FieldDataFactory {

    fun createFieldData(fieldId: Int): FieldData {
        val field = DatabaseProvider.getDaoHelper().fieldDao.getById(fieldId.toLong())!!
        return FieldData(field.id, field.groupId)
    }
}
