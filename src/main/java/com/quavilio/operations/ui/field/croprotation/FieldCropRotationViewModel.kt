/*
 * Runs CropHistoryViewModel's loadCropHistory for one field inside a ResultLiveData built by
 * liveDataFromBlock, so the fragment can observe the crop list as LiveData.
 */
package com.quavilio.operations.ui.field.croprotation

import android.app.Application
import androidx.lifecycle.LiveData
import app.async.liveDataFromBlock
import ui.crophistory.CropData
import ui.crophistory.CropHistoryViewModel
import viewmodel.ResultLiveData

class FieldCropRotationViewModel(application: Application)
    : CropHistoryViewModel(application) {
    fun getCropsHistory(fieldId: Int): LiveData<List<CropData>> {
        return ResultLiveData<List<CropData>>().liveDataFromBlock {
            super.loadCropHistory(fieldId)
        }
    }
}
