/*
 * Reads the shapes of one field from the local database on the IO dispatcher and publishes them
 * through fieldShapes.
 */
package com.quavilio.operations.ui.agro.operation.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.remote.api.model.FieldShape
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OperationPlanFragmentViewModel : ViewModel() {
    val fieldShapes = MutableLiveData<List<FieldShape>>()

    fun loadFieldShapes(fieldId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = DatabaseProvider.getInstance().fieldShapeDao.getShapesByFieldId(fieldId)
            // postValue is used because this runs off the main thread; the query is cancelled if
            // the ViewModel is cleared first.
            fieldShapes.postValue(list)
        }
    }
}
