/*
 * Adds a lookup to the crop history view model that returns one field's history as LiveData.
 */
package com.quavilio.operations.ui.field.card.croprotation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.liveDataFromBlock
import ui.crophistory.CropData
import ui.crophistory.CropHistoryViewModel

class FieldInfoCropRotationCardViewModel(application: Application) : CropHistoryViewModel(application) {

    /**
     * Sets the year on the inherited state, then returns a new MutableLiveData that
     * liveDataFromBlock fills with loadCropHistory's result.
     */
    fun getCropsHistory(fieldId: Int, year: Long?): LiveData<List<CropData>> {
        setYear(year)
        val liveData = MutableLiveData<List<CropData>>()
        liveDataFromBlock(liveData) {
            loadCropHistory(fieldId)
        }
        return liveData
    }
}
