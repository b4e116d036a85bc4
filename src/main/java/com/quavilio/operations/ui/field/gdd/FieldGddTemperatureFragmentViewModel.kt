/*
 * Holds the live data for the GDD chart and fills it for a field and season by running
 * FieldInfoGddTemperatureLoader through liveDataFromBlock.
 */
package com.quavilio.operations.ui.field.gdd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.requireNotNull

class FieldGddTemperatureFragmentViewModel : ViewModel() {

    val dataLiveData = MutableLiveData<FieldInfoGddTemperatureLoader.GddTemperatureResult>()
    fun loadData(fieldId: Int, season: Int): LiveData<FieldInfoGddTemperatureLoader.GddTemperatureResult> {
        return dataLiveData.liveDataFromBlock {
            // A new loader is built on each call, using the application context instead of any
            // fragment context.
            FieldInfoGddTemperatureLoader(CropioApplication.appContext, fieldId, season).loadInBackground().requireNotNull()
        }
    }
}
