/*
 * Gives the groups screen two live counts: the number of items waiting to upload across every
 * syncable DAO, and the number of planned task summaries for the stored company and selected
 * groups. Each monitor registers a DAO observer when it is built and recomputes its count whenever
 * that DAO reports a change. DaoMonitor sends those change signals through a debounced Rx stream,
 * while TasksCountMonitor reloads on every change. onCleared must run to detach both monitors from
 * their DAOs.
 */
package com.quavilio.operations.ui.group

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics.Logger
import app.async.loadIntoLiveData
import app.upload.tree.DaoNodeFactory
import livedata.MutableDataLiveData
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import database.DatabaseProvider
import com.quavilio.operations.db.dao.ScoutingTaskDAO
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.upload.UploadPendingItemsRetriever
import com.j256.ormlite.dao.Dao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class GroupsActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val daoHelper: DAOHelper = DatabaseProvider.daoHelper()
    /**
     * Watches every DAO in syncableDaos and uses the pending-item counter as its mapper, so
     * pendingCount holds that counter's latest result.
     */
    private val daoMonitor = DaoMonitor(
        daoHelper.syncableDaos.toList(),
        UploadPendingItemsRetriever(daoHelper, DaoNodeFactory())::countPendingItems)
    private val tasksCountMonitor = TasksCountMonitor(daoHelper.scoutingTaskDao)

    val pendingCount = daoMonitor.liveData
    val tasksCount = tasksCountMonitor.count

    override fun onCleared() {
        super.onCleared()
        // Detaching the observers stops DAO changes from triggering further counts after the view
        // model is gone.
        tasksCountMonitor.unregister()
        daoMonitor.close()
    }

    private class TasksCountMonitor(private val taskDao: ScoutingTaskDAO) {

        val count = MutableDataLiveData<Int>()

        private val listener = object : Dao.DaoObserver {
            override fun onChange() {
                onDaoChanged()
            }
        }

        init {
            // Fetching before registering gives count a value even if the DAO never changes.
            fetchTasksCount()
            taskDao.registerObserver(listener)
        }

        private fun onDaoChanged() {
            fetchTasksCount()
        }

        private fun fetchTasksCount() {
            // Preferences are read again on each fetch, so a change of company or selected groups
            // takes effect on the next DAO change.
            count.loadIntoLiveData {
                val sp = SharedPreferencesHandler.getInstance()
                taskDao.findPlannedTaskSummaries(sp.companyId, sp.selectedGroups, null).size
            }
        }

        fun unregister() {
            taskDao.unregisterObserver(listener)
        }
    }


    private class DaoMonitor<T>(
            private val daos: List<AbstractSyncItemDAO<*>>,
            private val mapper: () -> T) {

        val liveData = MutableLiveData<T>()

        private val subject = PublishSubject.create<Unit>()
        private val listener = object : Dao.DaoObserver {
            override fun onChange() {
                subject.onNext(Unit)
            }
        }

        /**
         * startWith emits once at subscription, so the first count needs no DAO change; debounce
         * collapses bursts, e.g. five changes 200 ms apart give one mapper call 1500 ms after the
         * last.
         */
        private val subscription: Disposable = subject
                .startWith(Unit)
                .debounce(1500, TimeUnit.MILLISECONDS)
                .map {
                    mapper()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { liveData.value = it },
                        ErrorLogger)

        init {
            for (dao in daos) {
                dao.registerObserver(listener)
            }
        }

        fun close() {
            for (dao in daos) {
                dao.unregisterObserver(listener)
            }
            // Disposing after detaching the observers means no later signal reaches the subject
            // while the stream is torn down.
            subscription.dispose()
        }

        /**
         * An error ends the Rx subscription, so liveData keeps its last value and stops updating
         * once the error is logged.
         */
        private object ErrorLogger : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                Logger.error(DaoMonitor::class.java, e)
            }
        }
    }
}
