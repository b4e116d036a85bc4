/*
 * Holds the precipitation data for the chart fragment and fills it on request. loadData builds a
 * fresh FieldInfoPrecipitationsMaker on each call, so the selected date is read anew. It hands the
 * work to liveDataFromBlock on data, which the fragment observes through getDataSource.
 */
package com.quavilio.operations.ui.field.precipitation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.CropioApplication
import database.DatabaseProvider

class FieldPrecipitationsFragmentViewModel : ViewModel() {

    val data = MutableLiveData<FieldInfoPrecipitationsMaker.StatsValues>()

    fun loadData(fieldId: Int, season: Int): LiveData<FieldInfoPrecipitationsMaker.StatsValues> {
        return data.liveDataFromBlock {
            FieldInfoPrecipitationsMaker(
                context = CropioApplication.getInstance(),
                daoHelper = DatabaseProvider.getDaoHelper(),
                fieldId = fieldId,
                season = season
            ).loadValuesWithStats()
        }
    }

}
