/*
 * An abstract view model that holds the report on screen as a stream of ReportDataEvent values in
 * reportDataEvents, each tagged with a Reason naming what changed. Subclasses supply
 * loadReportData and getViewedReportId; initReportData emits the whole report as FULL. Later edits
 * change the same ReportData in place and re-emit it with narrower reasons through
 * notifyReportDataChanged. pointEvents and editableStatus are derived from those events, and
 * currentIndex is kept in SavedStateHandle. reportData reads the latest event through
 * requireValue, so selectPoint, updatePoint, handleResult and saveReportData expect an event to
 * exist already.
 */
package com.quavilio.operations.ui.scout.report.view

import android.content.Intent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import analytics.Logger
import app.async.loadIntoLiveData
import app.async.runOnMainDelayed
import app.async.onDataMainThread
import database.DatabaseProvider
import app.dralalio.ReportSaver
import app.dralalio.ScoutReportMapper
import livedata.MutableDataLiveData
import app.util.requireValue
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.data.model.ReportStageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Handles the logic of a [ReportData] being displayed.
 */
abstract class ReportViewModel(
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Event triggered when a [ReportData] object is loaded asynchronously.
     */
    class ReportDataEvent(
        val data: ReportData,
        val reason: Reason
    ) : Serializable

    /**
     * Reason described why the [ReportDataEvent] was triggered
     */
    enum class Reason {
        /**
         * Everything in [ReportData] was refreshed.
         */
        FULL,

        /**
         * Selected point has been changed for the [ReportData].
         */
        POINT,
        /**
         * The remaining constants name the part of the report an edit touched; handleResult emits
         * ISSUES, GROWTH_STAGE and MEASUREMENTS, and selectPoint and updatePoint emit POINT.
         */
        PROPERTIES,
        GROWTH_STAGE,
        PHOTOS,
        SEASON,
        CUSTOM_FIELDS,
        ISSUES,
        MEASUREMENTS,
        POINT_DESCRIPTION,
        REPORT_DESCRIPTION,
        POINT_LOCATION,
        TEMPLATE,
        POINT_TITLE;

        /**
         * Check if this reason matches any of the given reasons.
         */
        fun matchesAny(vararg reasons: Reason): Boolean = reasons.any { it == this }
    }

    /**
     * Event triggered when a [ReportPointData] object is loaded asynchronously.
     */
    class ReportPointDataEvent(
        val data: ReportPointData,
        val reason: Reason
    ) : Serializable

    /**
     * After in-place edits, successive events carry the same ReportData object, so observers use
     * the reason to decide what to redraw; only initReportData and setReportData put in a new
     * object.
     */
    val reportDataEvents: MutableDataLiveData<ReportDataEvent> =
        MutableDataLiveData()

    /**
     * Written only through saveCurrentIndex, so the property and the saved "current_index" entry
     * stay equal.
     */
    var currentIndex: Int = savedState.get<Int>("current_index") ?: 0
        private set


    /**
     * Null until the first event, whereas reportData goes through requireValue.
     */
    val currentReportData
        get() = reportDataEvents.value?.data

    /** The scouting task id of the report, if it has one. */
    open val reportId: Int? get() = null

    /**
     * A null id, or an id with no stored report, makes refreshEditable return EDITABLE.
     */
    protected abstract fun getViewedReportId(): Int?

    val editableStatus: MediatorLiveData<EditableStatus> = MediatorLiveData(EditableStatus.NOT_EDITABLE).apply {
        // Until one of these sources fires, the status stays at its initial NOT_EDITABLE.
        runOnMainDelayed {
            addSource(reportDataEvents) { refreshEditable() }
            addSource(DataServiceManager.uploadLiveData) { refreshEditable() }
        }
    }
    /**
     * Kept in SavedStateHandle; set by updatePoint here and by the subclass when an update result
     * arrives.
     */
    val reportEdited = savedState.getLiveData("report_edited", false)

    val pointEvents: MediatorLiveData<ReportPointDataEvent> =
        MediatorLiveData<ReportPointDataEvent>().apply {
            addSource(reportDataEvents) {
                // If the index is past the end, for example index 3 with two points, no point
                // event is sent for that report event.
                val data = it.data.pointsView.getOrNull(currentIndex)
                    ?: return@addSource
                // Send a new event from current point from the same source
                value = ReportPointDataEvent(data, it.reason)
            }
        }

    sealed class SaveState {
        object Idle : SaveState()
        object Saving : SaveState()
        data class Success(val reportId: Int) : SaveState()
        data class Failure(val e: Exception) : SaveState()
    }

    val saveState: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)

    fun isEditable(): Boolean = editableStatus.requireValue().editable
    fun isReportEdited(): Boolean = reportEdited.value == true

    private fun saveCurrentIndex(value: Int) {
        savedState["current_index"] = value
        currentIndex = value
    }

    open fun initReportData() {
        reportDataEvents.loadIntoLiveData {
            ReportDataEvent(loadReportData(), Reason.FULL)
        }
    }

    abstract fun loadReportData(): ReportData

    fun notifyReasons(reasons: Collection<Reason>) {
        notifyReportDataChanged(*reasons.toTypedArray())
    }

    fun notifyReportDataChanged(vararg reasons: Reason) {
        val data = reportData
        runOnMainDelayed {
            // One event per reason
            for (r in reasons) {
                reportDataEvents.value = ReportDataEvent(data, r)
            }
        }
    }

    /**
     * Order matters: with a running upload and a report not yet loaded, the result is
     * IN_ACTIVE_UPLOAD even when the author could not edit it.
     */
    private fun refreshEditable() {
        editableStatus.onDataMainThread {
            val reportId = getViewedReportId()
            val report = reportId?.let { DatabaseProvider.get().scoutReportDao.getById(it.toLong()) }
            return@onDataMainThread when {
                report == null -> EditableStatus.EDITABLE
                isReportUploading(report) -> EditableStatus.IN_ACTIVE_UPLOAD
                !isAuthorOwner() -> EditableStatus.NO_PERMISSIONS
                else -> EditableStatus.EDITABLE
            }
        }
    }

    /**
     * True when no event or no author is present.
     */
    private fun isAuthorOwner(): Boolean {
        // Editing is allowed when no author is known
        return reportDataEvents.value?.data?.author?.editingAllowed ?: true
    }

    private fun isReportUploading(report: ScoutReport): Boolean {
        // Both must hold: a running upload alone does not block editing once the report is loaded.
        return DataServiceManager.uploadLiveData.value is DataServiceManager.UiState.Running && !report.isLoaded
    }

    /**
     * Codes 10, 12 and 20 change the current point and emit one event; any other code returns
     * false, with no change and no event.
     */
    fun handleResult(requestCode: Int, data: Intent): Boolean {
        val reason = when (requestCode) {
            10 -> {
                val issue = data.getSerializableExtra("report_issue_data") as ReportIssueData
                if (issue.isDeletePending) {
                    // When the returned item is marked for deletion, it is removed instead of
                    // added; measurements below follow the same rule.
                    currentPoint.removeIssue(issue)
                } else {
                    currentPoint.addIssue(issue)
                }
                Reason.ISSUES
            }
            12 -> {
                val stage = data.getSerializableExtra("report_stage_data") as ReportStageData
                currentPoint.stageData = stage
                Reason.GROWTH_STAGE
            }
            20 -> {
                val measurement = data.getSerializableExtra("measurement_data") as ReportMeasurementData
                if (measurement.isDeletePending) {
                    currentPoint.removeMeasurement(measurement)
                } else {
                    currentPoint.addMeasurement(measurement)
                }
                Reason.MEASUREMENTS
            }
            else -> null
        }

        if (reason != null) {
            notifyReportDataChanged(reason)
            return true
        }

        return false
    }

    /**
     * Helper for subclasses; maps the stored rows for the id into a ReportData.
     */
    protected fun loadReportFromDatabase(reportId: Int): ReportData {
        return ScoutReportMapper(DatabaseProvider.get()).buildReport(reportId)
    }

    /**
     * Only the upper bound is corrected: with index 4 and three points the index becomes 2 and
     * true is returned. With no points, lastIndex is -1.
     */
    fun clampCurrentIndex(): Boolean {
        val views = reportData.pointsView
        if (currentIndex >= views.size) {
            saveCurrentIndex(views.lastIndex)
            return true
        }
        return false
    }

    val reportData: ReportData
        get() = reportDataEvents.requireValue().data

    val currentPointData: ReportPointData
        get() = currentPoint

    val currentPoint get() = reportData.pointsView[currentIndex]

    fun selectPoint(index: Int) {
        if (index == currentIndex) {
            return
        }
        // The same index returns early, so no POINT event is emitted.
        saveCurrentIndex(index)
        notifyReportDataChanged(Reason.POINT)
    }

    fun updatePoint(pointData: ReportPointData) {
        // Inserting can change the number of points, so the index is clamped before the event
        // reads the current point.
        reportData.insertPoint(pointData)
        clampCurrentIndex()
        // postValue, unlike the setValue used by the subclass, also works off the main thread.
        reportEdited.postValue(true)
        notifyReportDataChanged(Reason.POINT)
    }

    fun setReportData(data: ReportData) {
        // Replaces the report object without touching currentIndex or reportEdited.
        reportDataEvents.value = ReportDataEvent(data, Reason.FULL)
    }

    /**
     * Save the current data to the database.
     * @return the LiveData with the state of the save
     */
    fun saveReportData(): LiveData<SaveState> {
        // Taken on the caller's thread, so the coroutine saves the report that was current when
        // the call was made.
        val data = reportData
        // Status pushed to the UI before saving starts
        saveState.value = SaveState.Saving
        // Returns the shared saveState right away; the result is posted from the IO thread as
        // Success with the stored id, or Failure.
        viewModelScope.launch(Dispatchers.IO) {
            val state = try {
                val reportId = ReportSaver(
                    DatabaseProvider.get(),
                    SharedPreferencesHandler.getInstance(),
                    StorageManager.getInstance()
                ).saveReportId(data)
                SaveState.Success(reportId)
            } catch (e: Exception) {
                // This is unexpected, log and track this for analytics
                AnalyticsTracker.instance.logSimpleEvent("report_save_failed")
                Logger.logException(javaClass, e)
                SaveState.Failure(e)
            }
            saveState.postValue(state)
        }
        return saveState
    }


    /**
     * Only EDITABLE allows editing; isEditable reads this flag.
     */
    enum class EditableStatus(val editable: Boolean) {
        EDITABLE(true),
        IN_ACTIVE_UPLOAD(false),
        NO_PERMISSIONS(false),
        NOT_EDITABLE(false)
    }
}
