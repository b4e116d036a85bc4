/*
 * Decides which remote history a field needs and loads it with progress reporting. fetch reads the
 * field and its season sowing date, then builds a DataWorkerPlanner. For the field history and for
 * the group weather history, it either enqueues download workers when the last update is over two
 * days old or reports those workers' ids as ready at once. fetchHistory runs the queued workers:
 * their tables are created first, then ApiWorkersManager estimates and loads them. Each estimation
 * reaches the per-history listeners, which stamp the update dates, and is reported through
 * onCompleted.
 */
package com.quavilio.operations.service.field.fetcher

import android.content.Context
import analytics.Logger
import app.remote.paging.EstimationAccumulator
import app.util2.CalendarHandler
import app.worker.WorkerEstimation
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.worker.base.WorkerId
import database.DatabaseProvider
import progress.FieldFetchState
import io.reactivex.Flowable
import io.reactivex.subscribers.DisposableSubscriber
import java.util.Calendar
import java.util.Date
import remote.api.ApiClientCache
import sync.DataWorkerPlanner
import java.util.concurrent.Callable
import com.j256.ormlite.table.TableUtils

/**
 * onCompleted may be called many times per fetch: once with WORKER_READY per ready worker id, and
 * once with FAILED and a null id on error.
 */
class FieldInfoFetcher(
    private val context: Context,
    private val fieldId: Int,
    private val seasonId: Int,
    private val daoHelper: DAOHelper,
    private val onCompleted: (state: State, workerId: WorkerId?) -> Unit,
) {

    fun fetch() {
        val field = daoHelper.fieldDao.queryForId(fieldId)
        val groupId = field.groupId
        val sowingDate = findSowingDate(seasonId, fieldId)
        val dataWorkerPlanner = DataWorkerPlanner(
            fieldId = fieldId,
            groupId = groupId,
            sowingDate = sowingDate,
            apiClientCache = ApiClientCache,
            daoHelper = DatabaseProvider.getHelper(),
        )
        if (isFieldHistoryStale(fieldId)) {
            dataWorkerPlanner.enqueueDownloadWorkers()
        } else {
            notifyWorkersReady(dataWorkerPlanner.getSoilWorkerIds())
        }
        // Weather is tracked per group, so a fresh group date skips the weather download even when
        // the field is stale.
        if (isGroupHistoryStale(groupId)) {
            dataWorkerPlanner.enqueueWeatherWorkers()
        } else {
            notifyWorkersReady(dataWorkerPlanner.getWeatherWorkerIds())
        }
        // Nothing was enqueued, so every id was already reported and no progress state or
        // subscription is created.
        if (dataWorkerPlanner.workers.isEmpty()) return
        val fetchState = FieldFetchState(
            activityTitle = field.name,
            context = context,
        )
        val listeners = createWorkerListeners(fieldId, groupId)
        fetchHistory(dataWorkerPlanner.workers, listeners, fetchState)
    }

    private fun fetchHistory(
        loaders: List<DataApiWorker<*>>,
        listeners: List<EstimationAccumulator>,
        state: FieldFetchState,
    ) {
        state.setProgress(0, 100)
        val worker = ApiWorkersManager(
            listOf(createCompletionListener(listeners)),
        )
        // concat subscribes to estimateAndLoad only after WorkerCallable returns, so every
        // worker's table exists before loading starts; an exception there goes to onError without
        // loading.
        Flowable.concat(Flowable.fromCallable(WorkerCallable(loaders)), worker.estimateAndLoad(loaders))
            .subscribeWith(object : DisposableSubscriber<ApiWorkersManager.LoadState.Progress>() {

                override fun onComplete() {
                    publishCurrentState(state)
                }

                override fun onNext(value: ApiWorkersManager.LoadState.Progress) {
                    state.setProgress(value.fraction.toInt(), 100)
                }

                override fun onError(throwable: Throwable) {
                    // The current state is published on failure too, before logging and reporting
                    // FAILED.
                    publishCurrentState(state)
                    Logger.logError(this::class.java, throwable)
                    onCompleted(State.FAILED, null)
                }
            })
    }

    private fun publishCurrentState(state: FieldFetchState) {
        state.update(state.builder().build())
    }

    private fun notifyWorkersReady(workers: Set<WorkerId>) {
        workers.forEach(::notifyWorkerReady)
    }

    private fun notifyWorkerReady(worker: WorkerId) {
        onCompleted(State.WORKER_READY, worker)
    }

    /**
     * Combines the history listeners into one accumulator for ApiWorkersManager: each estimation
     * goes to all of them, then its worker id is reported ready.
     */
    private fun createCompletionListener(
        listeners: List<EstimationAccumulator>,
    ) = object : EstimationAccumulator() {
        override fun accumulate(estimation: WorkerEstimation) {
            listeners.forEach { it.accumulate(estimation) }
            notifyWorkerReady(estimation.worker.workerId)
        }

        override fun onComplete(execCount: Int) {
            throw UnsupportedOperationException()
        }
    }

    private fun createWorkerListeners(
        fieldId: Int,
        groupId: Int,
    ): List<EstimationAccumulator> = listOf(
        object : EstimationAccumulator(WorkerId.SOIL_MOISTURE, WorkerId.TEMPERATURE_DATA) {
            override fun onComplete(execCount: Int) {
                markFieldHistoryUpdated(fieldId)
            }
        },
        object : EstimationAccumulator(WorkerId.WEATHER_HISTORY_ITEMS) {
            override fun onComplete(execCount: Int) {
                markGroupHistoryUpdated(groupId)
            }
        },
    )

    /**
     * Re-reads the row instead of reusing the field loaded in fetch, then writes it back with a
     * new update date.
     */
    private fun markFieldHistoryUpdated(fieldId: Int) {
        daoHelper.fieldDao.queryForId(fieldId).also {
            it.historyItemsDateLastUpdate = CalendarHandler.getCurrentDate()
            daoHelper.fieldDao.update(it)
        }
    }

    private fun markGroupHistoryUpdated(groupId: Int) {
        daoHelper.groupDao.queryForId(groupId).also {
            it.historyItemsDateLastUpdate = CalendarHandler.getCurrentDate()
            daoHelper.groupDao.update(it)
        }
    }

    private fun findSowingDate(seasonId: Int, fieldId: Int): String {
        val historyItem = daoHelper.historyItemDao.findFieldHistoryItem(fieldId.toLong(), seasonId.toLong())
        return historyItem.sowingDate
    }

    private fun isFieldHistoryStale(fieldId: Int): Boolean {
        val date = daoHelper.fieldDao.queryForId(fieldId).historyItemsDateLastUpdate
        return isBeforeTwoDaysAgo(date)
    }

    private fun isGroupHistoryStale(groupId: Int): Boolean {
        val date = daoHelper.groupDao.queryForId(groupId).historyItemsDateLastUpdate
        return isBeforeTwoDaysAgo(date)
    }

    enum class State {
        FAILED,
        WORKER_READY,
    }

    companion object {
        /**
         * The cutoff is now minus two calendar days at the same time of day. For example, at 15:00
         * on the 10th the cutoff is 15:00 on the 8th, so 14:00 on the 8th is stale and 16:00 is
         * not.
         */
        private fun isBeforeTwoDaysAgo(date: Date): Boolean {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -2)
            return date.before(calendar.time)
        }
    }

    /**
     * Runs first in the concat, creating each worker's DAO table if absent, and emits a single
     * Empty value.
     */
    private class WorkerCallable(
        private val workers: List<DataApiWorker<*>>,
    ) : Callable<ApiWorkersManager.LoadState.Empty> {

        override fun call(): ApiWorkersManager.LoadState.Empty {
            workers.forEach { worker ->
                val dao = worker.dao
                TableUtils.createTableIfNotExists(dao.connectionSource, dao.dataClass)
            }
            return ApiWorkersManager.LoadState.Empty
        }
    }
}
