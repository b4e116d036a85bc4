/*
 * Loads the field, its crop on the selected date and its shape into one FieldData value for a
 * single field id, and publishes it through LiveData. loadField stores the id and starts the
 * loading block, which reads the selected date from shared preferences and queries the database
 * helper's DAOs. The fragment observes getFieldData and binds each value it receives.
 */
package com.quavilio.operations.ui.field.sheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.FieldShape
import database.DatabaseProvider

class FieldInfoMapCardFragmentViewModel : ViewModel() {

    /**
     * It is exposed as read-only LiveData but created mutable, so the loader can cast it back and
     * set results.
     */
    private val fieldData: LiveData<FieldData> = MutableLiveData<FieldData>()
    /**
     * Stays 0 until loadField is called.
     */
    private var fieldId = 0

    private fun loadFieldInfo() {
        liveDataFromBlock(fieldData as MutableLiveData<FieldData>) {
            val selectedDate = SharedPreferencesHandler.getInstance().selectedDate
            val helper = DatabaseProvider.getHelper()
            val field = helper.fieldDao.findById(fieldId)
            // The crop depends on the selected date, so the same field can show different crops on
            // different dates.
            val cropId = helper.fieldDao.getCropIdForFieldOnDate(fieldId, selectedDate)
            val crop = helper.cropDao.findById(cropId)
            // Falls back to the field's first shape when none exists at the date
            val shape = helper.fieldShapeDao.getShapeAt(fieldId, selectedDate)
                ?: helper.fieldShapeDao.getFirstShapeForField(fieldId)
            FieldData(crop, field, shape)
        }
    }

    fun getFieldData(): LiveData<FieldData> {
        return fieldData
    }

    fun getFieldId(): Int {
        return fieldId
    }

    /**
     * Each call replaces the id and starts another load into the same LiveData.
     */
    fun loadField(fieldId: Int) {
        this.fieldId = fieldId
        loadFieldInfo()
    }

    class FieldData(val crop: Crop, val field: Field, val fieldShape: FieldShape)
}
