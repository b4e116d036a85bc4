/*
 * Builds what the field map dialog shows, reading the field name, crop, tillable area and shape
 * from the local database for the date selected in shared preferences. loadFieldInfo hands
 * buildDialogData to liveDataFromBlock together with the single dialogDataLiveData, which the
 * dialog observes through dialogData.
 */
package com.quavilio.operations.ui.map.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.FieldShape
import database.DatabaseProvider
import viewmodel.ResultLiveData

class FieldMapboxDialogViewModel : ViewModel() {
    private val prefs = SharedPreferencesHandler.getInstance()
    private val dbHelper = DatabaseProvider.getDaoHelper()
    private val dialogDataLiveData = ResultLiveData<DialogData>()

    val dialogData
        get() = dialogDataLiveData

    fun loadFieldInfo(fieldId: Int): LiveData<DialogData> {
        // Returns the same LiveData that dialogData exposes, so callers that already observe it
        // can ignore the return value.
        return liveDataFromBlock(dialogDataLiveData) { buildDialogData(fieldId) }
    }

    private fun buildDialogData(fieldId: Int): DialogData {
        // The date is read once, so the shape and the crop are looked up for the same day.
        val selectedDate = prefs.selectedDate
        val fieldShape = dbHelper.fieldShapeDao.getShapeOrEmpty(fieldId, selectedDate)
        val fieldArea = fieldShape.tillableArea

        // The crop is found in two steps: the field's crop id on that date, then the crop row for
        // that id.
        val cropId = dbHelper.fieldDao.getCropIdForFieldOnDate(fieldId, selectedDate)
        val crop = dbHelper.cropDao.findById(cropId)
        val fieldName = getFieldName(fieldId)

        return DialogData(fieldName, crop, fieldArea, fieldShape)
    }

    private fun getFieldName(fieldId: Int): String {
        return dbHelper.fieldDao.findById(fieldId).name
    }

    data class DialogData(
            val fieldName: String,
            val crop: Crop,
            val tillableArea: Double,
            val fieldShape: FieldShape
    )
}
