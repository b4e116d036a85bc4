/*
 * Reads a field by id from the database off the main thread and returns it as LiveData for the
 * activity to observe.
 */
package com.quavilio.operations.ui.scout.report.soilsampler

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.async.AsyncLiveDataUtils

import database.DatabaseProvider
import com.quavilio.operations.remote.api.model.Field

class SoilSamplerMapActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Returns a new LiveData on each call, which stays empty until the query block's result is
     * delivered.
     */
    fun getField(fieldId: Int): LiveData<Field> {
        val liveData = MutableLiveData<Field>()
        AsyncLiveDataUtils.liveDataFromBlock(liveData) {
            DatabaseProvider.getDaoHelper().fieldDao.queryForId(fieldId)
        }
        return liveData
    }
}
