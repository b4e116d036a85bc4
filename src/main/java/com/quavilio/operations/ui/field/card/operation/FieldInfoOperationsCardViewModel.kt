/*
 * Builds the operations list for the operations card. getItems stores the season and field id as
 * the base class's selection, then returns a fresh LiveData filled by the base class's list
 * builder.
 */
package com.quavilio.operations.ui.field.card.operation

import android.app.Application
import androidx.lifecycle.LiveData
import app.async.liveDataFromBlock
import app.list.BaseOperationListViewModel
import app.list.OperationListItem
import viewmodel.ResultLiveData

class FieldInfoOperationsCardViewModel(application: Application) : BaseOperationListViewModel(application) {

    /**
     * Each call returns a new LiveData rather than reusing one, which is why the fragment observes
     * each result only once.
     */
    fun getItems(year: Int, selectedId: Long?): LiveData<List<OperationListItem>> {
        selectedYear = year
        this.selectedId = selectedId
        return ResultLiveData<List<OperationListItem>>().apply {
            liveDataFromBlock {
                super.buildListItems(null)
            }
        }
    }

    companion object
}
