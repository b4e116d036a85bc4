/*
 * Holds one field's inventory history for FieldHistoryFragment and fills historyData from the
 * local database's inventory history DAO.
 */
package com.quavilio.operations.ui.field.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import database.DatabaseProvider
import com.quavilio.operations.remote.api.model.InventoryHistoryItem

class FieldHistoryFragmentViewModel: ViewModel() {
    val historyData = MutableLiveData<List<InventoryHistoryItem>>()
    var fieldId: Int = 0
        set(value) {
            // Accepted only while no field id is set yet; the assignment also triggers loading
            if (field == 0) {
                // Example: setting 12 then 7 keeps 12 and fetches once, while setting 0 first
                // leaves the id at 0, so a later 12 is still taken.
                field = value
                fetchData()
            }
        }

    fun fetchData() =
        historyData.liveDataFromBlock { queryHistory(fieldId) }

    fun queryHistory(fieldId: Int): List<InventoryHistoryItem> {
        val historyForField = DatabaseProvider.getDatabase().inventoryHistoryItemDao.findByFieldId(fieldId)
        return historyForField
    }
}
