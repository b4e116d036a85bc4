/*
 * Keeps the soil-moisture result in LiveData; loadData runs SoilMoistureLoader through
 * liveDataFromBlock, which fills that data.
 */
package com.quavilio.operations.ui.field.soilmoisture

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.CropioApplication

class FieldSoilMoistureFragmentViewModel : ViewModel() {

    private val _data = MutableLiveData<SoilMoistureLoader.SoilMoistureResult>()
    val data: MutableLiveData<SoilMoistureLoader.SoilMoistureResult> get() = _data

    fun loadData(fieldId: Int, season: Int) = liveDataFromBlock(_data) {
        // The non-null assertion throws if the loader returns null.
        SoilMoistureLoader(CropioApplication.appContext, fieldId, season).loadInBackground()!!
    }
}
