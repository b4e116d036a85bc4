package com.quavilio.operations.ui.agro.operation.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.User
import database.DatabaseProvider
import livedata.liveDataFromBlock
import r1.o_2

class AgroOperationViewFragmentViewModel : ViewModel() {

    class OperationDetails(val operation: AgroOperation, val user: User)

    /**
     * One holder is shared by every loadOperationData call, unlike hasMixItems, which makes a new
     * o_2 each time.
     */
    private val operationData = o_2<OperationDetails>()

    fun hasMixItems(operationId: Int): LiveData<Boolean> {
        return liveDataFromBlock(o_2<Boolean>()) {
            val operation = DatabaseProvider.getInstance().agroOperations.getById(operationId)
            // True when the operation has at least one mix item.
            DatabaseProvider.getInstance().mixItems.getByOperation(operation).size > 0
        }
    }

    fun loadOperationData(operationId: Int): LiveData<OperationDetails> {
        return liveDataFromBlock(operationData) {
            val operation = DatabaseProvider.getInstance().agroOperations.getById(operationId)
            // Load current user
            val userId = SharedPreferencesHandler.getInstance().userId
            val user = DatabaseProvider.getInstance().users.getById(userId)
            OperationDetails(operation, user)
        }
    }
}
