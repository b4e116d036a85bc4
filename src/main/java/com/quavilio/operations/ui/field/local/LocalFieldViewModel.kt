/*
 * Looks up one local field by id from the database and exposes it as LiveData; the returned object
 * stays empty until the coroutine launched in viewModelScope assigns the row.
 */
package com.quavilio.operations.ui.field.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.remote.api.model.LocalField
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.ValueLiveData

class LocalFieldViewModel : ViewModel() {

    fun getLocalField(localFieldId: Int): LiveData<LocalField> {
        val liveData = ValueLiveData<LocalField>()
        viewModelScope.launch(Dispatchers.Main) {
            val localField = DatabaseProvider.getInstance().localFieldDao.getById(localFieldId)
            liveData.value = localField
        }
        return liveData
    }

}
