/*
 * Loads the stored shape of one field as it stood on the date selected in shared preferences,
 * reading that date again on each call.
 */
package com.quavilio.operations.ui.map.group

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.FieldShape
import database.DatabaseProvider

internal class FieldShapeLoader(private val fieldId: Int): () -> FieldShape? {
    override fun invoke(): FieldShape? {
        val preferencesHandler = SharedPreferencesHandler.getInstance()
        return DatabaseProvider.getDaoHelper().fieldShapeDao.getShapeAt(fieldId, preferencesHandler.selectedDate)
    }
}
