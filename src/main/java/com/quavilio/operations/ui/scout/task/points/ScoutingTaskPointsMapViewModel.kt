/*
 * Builds the data for the task points map from the local database. loadPoints looks up the task,
 * its points, its scout report and that report's points, then splits the task points by whether
 * any report point references them and adds the bounds of the field shape. Loading runs through
 * liveDataFromBlock into pointsLiveData. setTaskId starts a load only for a new id, and reload
 * repeats the load for the stored id.
 */
package com.quavilio.operations.ui.scout.task.points

import android.app.Application
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.ScoutingTaskPoint
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import app.operations.data.getByTaskServerId
import androidx.lifecycle.MutableLiveData
import database.DatabaseProvider as DAOHelperFactory
import map.fieldmap.FieldMapViewModel
import java.util.Date

class ScoutingTaskPointsMapViewModel(application: Application) :
    FieldMapViewModel(application) {

    val pointsLiveData = MutableLiveData<Data>()

    /**
     * 0 means no task has been set yet, and reload does nothing until an id above 0 is stored.
     */
    private var currentTaskId: Int = 0

    private fun loadData(taskId: Int) {
        pointsLiveData.liveDataFromBlock { loadPoints(taskId) }
    }

    private fun loadPoints(taskId: Int): Data {
        val daoHelper = DAOHelperFactory.getDAOHelper()
        val scoutingTask = daoHelper.scoutingTaskDao.getById(taskId)
        val scoutingTaskPoint = daoHelper.scoutingTaskPointDao.getByTaskServerId(scoutingTask.serverId)
        val scoutReport = daoHelper.scoutReportDao.getByTaskServerId(scoutingTask.serverId)
        // Without a scout report this list is empty, so every task point ends up not ready.
        val reportPoints =
            scoutReport?.let { daoHelper.scoutReportPointDao.getByReportId(it.id, it.serverId) }
                ?: emptyList()

        // Key true holds points referenced by at least one report point. Example: task points 1, 2
        // and 3 with one report point for 2 give true to [2] and false to [1, 3]. A key with no
        // points is missing from the map, and the Data constructor below falls back to an empty
        // list.
        val groupedPoints = scoutingTaskPoint.groupBy { point ->
            reportPoints.any { it.scoutingTaskPointId == point.id }
        }
        // load field shape
        val fieldShape = daoHelper.fieldShapeDao.getShapeOrEmpty(
            scoutingTask.fieldId,
            Date()
        )
        return Data(
            groupedPoints.get(true) ?: emptyList(),
            groupedPoints.get(false) ?: emptyList(),
            fieldShape.bounds
        )
    }

    fun setTaskId(taskId: Int) {
        if (taskId != currentTaskId) {
            currentTaskId = taskId
            loadData(taskId)
        }
    }

    fun reload() {
        val taskId = currentTaskId
        if (taskId > 0) {
            loadData(taskId)
        }
    }

    data class Data(val readyPoints: List<ScoutingTaskPoint>, val notReadyPoints: List<ScoutingTaskPoint>, val shapeBounds: LatLngBounds)
}
