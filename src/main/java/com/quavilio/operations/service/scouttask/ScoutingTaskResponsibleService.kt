/*
 * Uploads one scouting task user assignment in the background and reports progress through a
 * shared LiveData. enqueue checks the network first: offline, it shows a toast and returns false;
 * otherwise it puts the assignment in an intent under "assignment" and queues it with job id 20.
 * onHandleWork then runs on a worker thread. It marks the assignment CREATED, builds a root node
 * for its id and uploads only that node, waiting until the upload ends. It posts RUNNING first and
 * IDLE at the end, and on failure the IDLE state also carries the exception.
 */
package com.quavilio.operations.service.scouttask

import analytics.Logger
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.app.JobIntentService
import androidx.lifecycle.MutableLiveData
import app.async.AsyncLiveDataUtils
import com.quavilio.operations.common.Event
import app.upload.scouting.ScoutingTaskUserAssignmentNode
import app.upload.tree.DaoNodeFactory
import app.util.getSerializable
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.ScoutingTaskUserAssignment
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.uploader.EntityUploader
import com.quavilio.operations.upload.uploader.NodeUploader
import com.cynorix.cropio.R
import remote.api.ApiClientCache

class ScoutingTaskResponsibleService : JobIntentService() {

    companion object {

        /**
         * Shared by all callers and starts as IDLE, so observers that attach before any work see a
         * valid state.
         */
        val state = MutableLiveData<State>().apply { value = State(Status.IDLE) }

        fun enqueue(context: Context, assignment: ScoutingTaskUserAssignment): Boolean {
            if(!checkAndReportConnection(context)) {
                return false
            }

            val intent = Intent()
            intent.putExtra("assignment", assignment)

            // JobIntentService expects the same job id on every enqueue for a given service class,
            // so 20 must stay fixed for this service.
            enqueueWork(context, ScoutingTaskResponsibleService::class.java, 20, intent)
            return true
        }

        fun checkAndReportConnection(context: Context): Boolean {
            if(!Utils.isNetworkAvailable(context)) {
                // The toast is scheduled through the helper, and the method returns false at once
                // without waiting for it to show.
                AsyncLiveDataUtils.runOnMainDelayed {
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
                return false
            }
            return true
        }
    }

    override fun onHandleWork(intent: Intent) {

        // Runs on a worker thread, so the state is posted to the main thread
        state.postValue(State(Status.RUNNING))

        val assignment = intent.getSerializable("assignment") as ScoutingTaskUserAssignment
        // The status is set on the deserialized copy from the intent just before it goes to the
        // uploader.
        assignment.modificationStatus = ModificationStatus.CREATED

        try {
            val assignmentRoot = DaoNodeFactory().createRootNode(ScoutingTaskUserAssignmentNode::class.java, assignment.id)
            val upDown = EntityUploader(ApiClientCache)
            // blockingAwait keeps the worker thread here until the upload completes, so IDLE is
            // posted only after the upload ends; upload errors come out as exceptions and are
            // caught below.
            NodeUploader(upDown, 1).uploadNodeSelfOnly(assignmentRoot, assignment).blockingAwait()
            state.postValue(State(Status.IDLE))
        }
        catch(ex: Exception) {
            Logger.logError(ScoutingTaskResponsibleService::class.java, ex)
            // Failure still ends in IDLE, but with the exception in the Event, so observers can
            // tell it apart from success, whose Event holds null.
            state.postValue(State(Status.IDLE, Event(ex)))
        }
    }

    enum class Status {
        RUNNING,
        IDLE
    }

    class State(val status: Status, val event: Event<Exception> = Event(null))
}
