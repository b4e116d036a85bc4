/*
 * Binds ReportViewModel to one stored report whose id is fixed when the factory creates it, and
 * loads that report's data from the database. Results from the update screen become one-shot
 * UpdateEvent values in updateEvents. A successful update also sets reportEdited. loadScoutReport
 * loads the ScoutReport entity into report and, in the same block, posts whether it has any
 * photos.
 */
package com.quavilio.operations.ui.scout.report.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.async.onDataMainThread
import database.DatabaseProvider
import com.quavilio.operations.common.Event
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import threats.ItemIntents
import java.io.Serializable

open class ReportViewViewModel(
    savedState: SavedStateHandle,
    private val viewedReportId: Int
) : ReportViewModel(savedState) {

    class ReportViewModelFactory(
        private val reportId: Int,
        owner: SavedStateRegistryOwner,
        defaultArguments: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArguments) {

        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The cast is unchecked: this factory builds ReportViewViewModel whatever modelClass
            // asks for.
            return ReportViewViewModel(handle, reportId) as T
        }
    }

    // Used as one time event to know what happened when update result is received
    sealed class UpdateEvent : Serializable {
        object None : UpdateEvent()
        object Deleted : UpdateEvent()
        data class Updated(val skipUpload: Boolean) : UpdateEvent()
    }

    /**
     * Wrapped in Event so each result is treated as a one-time event.
     */
    val updateEvents = MutableLiveData<Event<UpdateEvent>>()

    val report = MutableLiveData<ScoutReport>()
    val hasStoredRecord = MutableLiveData<Boolean>()

    fun handleUpdateResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results other than RESULT_OK are ignored, as is any request code except 21.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            21 -> {
                // A null intent counts as Updated with skipUpload false, because the "skip_upload"
                // extra then defaults to false.
                val updateEvent = if (intent != null && ItemIntents.isDeleted(intent)) {
                    UpdateEvent.Deleted
                } else {
                    UpdateEvent.Updated(skipUpload = intent?.getBooleanExtra("skip_upload", false) == true)
                }
                updateEvents.value = Event(updateEvent)
                // A deletion does not mark the report as edited.
                if (updateEvent is UpdateEvent.Updated) {
                    reportEdited.value = true
                }
            }
        }
    }

    fun loadScoutReport() {
        report.onDataMainThread {
            val database = DatabaseProvider.get()
            val scoutReport = database.scoutReportDao.getById(getViewedReportId().toLong())
            val photos = database.photoDao.getByReport(scoutReport).size
            // True only when at least one photo is stored for the report; posted separately from
            // the report value.
            hasStoredRecord.postValue(photos > 0)

            scoutReport
        }
    }

    /**
     * Ignores any state in SavedStateHandle and always rebuilds from the database using the fixed
     * id.
     */
    override fun loadReportData(): ReportData = loadReportFromDatabase(getViewedReportId())

    override fun getViewedReportId() = viewedReportId
}
