/*
 * Holds the NDVI chart data for a field card in one MutableLiveData, which getNdviData exposes and
 * loadData passes to liveDataFromBlock as the target for the FieldNdviModels load result.
 */
package com.quavilio.operations.ui.field.ndvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.ui.field.ndvi.FieldNdviModels.NdviChartData

class FieldNdviFragmentViewModel : ViewModel() {

    private val ndviData: MutableLiveData<NdviChartData> = MutableLiveData()

    fun getNdviData(): MutableLiveData<NdviChartData> {
        return ndviData
    }

    /**
     * The fragment ignores this return value and observes getNdviData instead.
     */
    fun loadData(fieldId: Int, season: Int): LiveData<NdviChartData> {
        return liveDataFromBlock(ndviData) {
            FieldNdviModels(CropioApplication.context, fieldId, season).load().requireNotNull()
        }
    }

}
