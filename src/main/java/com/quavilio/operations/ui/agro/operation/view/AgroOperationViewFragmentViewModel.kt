/*
 * Supplies AgroOperationViewFragment with database reads wrapped in LiveData through
 * liveDataFromBlock. One read checks whether an operation has active mix items; the other loads
 * the operation together with the signed-in user.
 */
package com.quavilio.operations.ui.agro.operation.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.User
import database.DatabaseProvider
import app.async.liveDataFromBlock

class AgroOperationViewFragmentViewModel : ViewModel() {

    /**
     * Pairs the operation with the user whose id is stored in shared preferences, so the fragment
     * can check edit rights.
     */
    class OperationDetails(val operation: AgroOperation, val user: User)

    /**
     * One holder is shared by every loadOperationData call, unlike hasMixItems, which makes a new
     * MutableLiveData each time.
     */
    private val operationData = MutableLiveData<OperationDetails>()

    fun hasMixItems(operationId: Int): LiveData<Boolean> {
        return liveDataFromBlock(MutableLiveData<Boolean>()) {
            val operation = DatabaseProvider.getInstance().agroOperationDao.getById(operationId.toLong())
            // True when at least one active mix item is found, so one item gives true and none
            // gives false.
            DatabaseProvider.getInstance().mixItemDao.findActiveByAgroOperation(operation).size > 0
        }
    }

    fun loadOperationData(operationId: Int): LiveData<OperationDetails> {
        return liveDataFromBlock(operationData) {
            val operation = DatabaseProvider.getInstance().agroOperationDao.getById(operationId.toLong())
            // Load current user
            val userId = SharedPreferencesHandler.getInstance().userId
            val user = DatabaseProvider.getInstance().userDao.getById(userId)
            OperationDetails(operation, user)
        }
    }
}
