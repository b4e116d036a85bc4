package com.quavilio.operations.ui.agro.operation.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.AsyncLiveDataUtils
import app.list.BaseOperationListViewModel
import app.list.OperationListItem

class AgroOperationsListViewModel(application: Application) : BaseOperationListViewModel(application) {
    /**
     * Returns the LiveData at once, empty until the block finishes building the list. The list
     * holds the field's operations of the season chosen in the preferences.
     */
    fun getItems(fieldId: Int, statusFilter: String?): LiveData<List<OperationListItem>> {
        selectedYear = defaultYear
        selectedId = fieldId.toLong()
        val liveData = MutableLiveData<List<OperationListItem>>()
        AsyncLiveDataUtils.liveDataFromBlock(liveData) {
            super.buildListItems(statusFilter)
        }
        return liveData
    }
}
