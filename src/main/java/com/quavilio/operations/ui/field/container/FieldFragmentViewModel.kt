/*
 * Exposes one Field row looked up by id through AsyncLiveDataUtils; each getField call builds a
 * new ResultLiveData, so nothing is cached between calls.
 */
package com.quavilio.operations.ui.field.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.async.AsyncLiveDataUtils
import database.DatabaseProvider
import viewmodel.ResultLiveData
import com.quavilio.operations.remote.api.model.Field

class FieldFragmentViewModel : ViewModel() {

    fun getField(fieldId: Int): LiveData<Field> {
        val result = ResultLiveData<Field>()

        return AsyncLiveDataUtils.liveDataFromBlock(result) {
            DatabaseProvider.getDatabase().fieldDao.getById(fieldId)
        }
    }
}
