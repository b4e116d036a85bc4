/*
 * Saves an agro operation on the IO dispatcher and reports progress as events: SAVING, then SAVED
 * or FAILED. After the save it broadcasts the update. Then, on the main thread, it asks
 * DataServiceManager to queue upload of the operation and, when one is present, its linked
 * recommendation.
 */
package com.quavilio.operations.ui.agro.operation.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import analytics.Logger
import app.operation.sync.OperationSaver
import app.upload.scouting2.AgroRecommendationNode
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.Event
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.service.upload.UploadService
import com.quavilio.operations.upload.node.root.AgroOperationNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AgroOperationSaveViewModel(application: Application) : AndroidViewModel(application) {

    enum class SaveStatus {
        NONE, SAVING, SAVED, FAILED
    }

    val status = MutableLiveData<Event<SaveStatus>>()

    fun saveOperation(agroOperation: AgroOperation) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                status.postValue(Event(SaveStatus.SAVING))
                OperationSaver.save(agroOperation)
                Broadcast.sendOperationUpdated(getApplication(), agroOperation.id, true)
                // SAVED is posted before upload scheduling. If the code below throws, observers
                // receive FAILED right after SAVED.
                status.postValue(Event(SaveStatus.SAVED))

                withContext(Dispatchers.Main) {
                    val agroRecommendation = agroOperation.agroRecommendation

                    val recommendationSubject = if (agroRecommendation != null) {
                        UploadService.Subject(AgroRecommendationNode::class.java, agroRecommendation.id)
                    } else null

                    AnalyticsTracker.logSimpleEvent("agro_operation_upload")
                    val operationSubject = UploadService.Subject(AgroOperationNode::class.java, agroOperation.id)

                    // listOfNotNull drops a null recommendation subject, so an operation without a
                    // recommendation queues only its own node.
                    DataServiceManager.notifySaved(listOfNotNull(operationSubject, recommendationSubject), false, getApplication())
                }
            } catch (e: Exception) {
                // Exceptions from the save, the broadcast or the upload notification all end up
                // here.
                Logger.logException(this.javaClass, e)
                status.postValue(Event(SaveStatus.FAILED))
            }
        }
    }

}
