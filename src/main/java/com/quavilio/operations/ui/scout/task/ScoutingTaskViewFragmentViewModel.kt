/*
 * Holds the assembled view data for one scouting task and rebuilds it from the database on
 * request. Setting taskId starts a load only when the id changes, and reloadData repeats the load
 * for the current id. Each load gathers field, crop, task, report, responsible users and an
 * optional agro operation into one Data value, which it publishes through data.
 */
package com.quavilio.operations.ui.scout.task

import androidx.lifecycle.ViewModel
import livedata.MutableDataLiveData
import app.async.loadIntoLiveData
import app.async.runInBackground
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.User
import database.DatabaseProvider
import java.util.Calendar
import app.operations.data.getByTaskServerId

class ScoutingTaskViewFragmentViewModel : ViewModel() {
    private val dataState = MutableDataLiveData<Data>()
    /**
     * Zero means no task has been set yet; reloadData does nothing while this is zero or negative.
     */
    private var currentTaskId = 0
    val data: MutableDataLiveData<Data> get() = dataState

    var taskId: Int
        get() = currentTaskId
        set(id) {
            if (currentTaskId != id) {
                currentTaskId = id
                loadData(id)
            }
        }

    private fun loadData(taskId: Int) {
        dataState.loadIntoLiveData {
            val helper = DatabaseProvider.getHelper()
            val task = helper.scoutingTaskDao.getById(taskId)
            // authorName is the name of the user in the task's responsibleId, not of a separate
            // author field.
            val authorName = helper.userDao.getById(task.responsibleId).userName
            val field = helper.fieldDao.getById(task.fieldId)
            // The crop is looked up for the current year, so the same task can show a different
            // crop in another season.
            val cropId = helper.fieldDao.getCropIdForFieldInYear(task.fieldId, Calendar.getInstance().get(Calendar.YEAR))
            val crop = helper.cropDao.getById(cropId)
            // A report that is marked deleted counts as no report, so Data.hasReport is false for
            // it.
            val report = helper.scoutReportDao.getByTaskServerId(task.serverId)
                .takeIf { report -> report != null && !report.isDeleted }
            val responsibles = helper.scoutingTaskUserAssignmentDao.getResponsibleUsers(taskId)
            // The operation is looked up only when the task has an agro operation server id;
            // otherwise agroOperation stays null.
            val operation = task.agroOperationServerId?.let { helper.agroOperationDao.getByServerId(it) }
            Data(field, crop, task, report, authorName, responsibles, operation)
        }
    }

    /**
     * Takes the id as an argument instead of using currentTaskId, and does not itself trigger a
     * reload.
     */
    fun cancelTask(taskId: Int) {
        runInBackground { DatabaseProvider.getHelper().scoutingTaskDao.cancelTask(taskId) }
    }

    fun reloadData() {
        if (currentTaskId > 0) {
            loadData(currentTaskId)
        }
    }

    data class Data(
        val field: Field,
        val crop: Crop,
        val scoutingTask: ScoutingTask,
        val report: ScoutReport?,
        val authorName: String,
        val responsibles: List<User>,
        val agroOperation: AgroOperation?,
    ) {
        /**
         * Computed once, when the Data is constructed, from the report passed in.
         */
        val hasReport: Boolean = report != null
    }
}
