package com.quavilio.operations.ui.agro.operation.plan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.remote.api.model.FieldShape
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r1.o_2

class OperationPlanFragmentViewModel : ViewModel() {
    val shapes = o_2<List<FieldShape>>()

    fun loadShapes(fieldId: Int) {
        // The database read runs on the IO dispatcher. It is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch(Dispatchers.IO) {
            val list = DatabaseProvider.getInstance().fieldShapes.getByFieldId(fieldId)
            shapes.m(list)
        }
    }
}
