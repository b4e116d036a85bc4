/*
 * Backs the upload screen. It loads pending items from the database as dependency trees, sorts
 * them by entity type and streams per-item upload statuses from the upload service. loadEntities
 * runs on the IO dispatcher and posts the sorted trees to loadedLiveData. The UI hands that list
 * back to observeLoadedStatuses, which replaces any earlier subscription and keeps only service
 * statuses that are new enough. Reverting an entity deletes it through a cleanup chosen by its
 * class and then reloads the list.
 */
package com.quavilio.operations.ui.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.schedulers.Schedulers
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.service.upload.UploadService
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.upload.UploadPendingItemsRetriever
import com.quavilio.operations.upload.error.model.UploadError
import cleanup.AgroRecommendationCleanup
import cleanup.DatabaseCleanup
import cleanup.LocalCleanup
import cleanup.ScoutReportCleanup
import cleanup.SyncCleanup
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import syncitem.ItemContext
import syncitem.ItemState
import tree.ItemTree
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.disposables.Disposable
import java.io.Serializable
import androidx.lifecycle.MutableLiveData
import localizederror.LocalizedUploadError
import uploadstatus.StatusSource
import app.upload.tree.ItemDependencies
import app.upload.tree.NodeFactoryBase
import app.upload.tree.collectDependencies

/**
 * Holds at most one Rx subscription in disposable, which is disposed when the view model is
 * cleared or when a new status observation starts.
 */
class UploadViewModel(
    private val daoHelper: DAOHelper,
    private val nodeFactory: NodeFactoryBase,
) : ViewModel() {
    /**
     * Holds the sorted trees from the latest loadEntities call, posted from a background thread.
     */
    val loadedLiveData = MutableLiveData<List<ItemTree>>()

    private val statusLiveData = MutableLiveData<Set<ItemState>>()
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun observeLoadedStatuses(loadedList: List<ItemTree>): LiveData<Set<ItemState>> {
        // The previous stream is cancelled and statuses are reset to empty, so statuses tied to an
        // earlier list are not shown.
        disposable?.dispose()
        statusLiveData.value = setOf()
        disposable = observeStatuses(loadedList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Empty sets are dropped, so once statuses arrive the last non-empty set stays
                    // visible; the only empty value observers see is the reset above.
                    if (it.isNotEmpty()) {
                        statusLiveData.value = it
                    }
                },
                LoggingErrorHandler,
            )
        return statusLiveData
    }

    private fun observeStatuses(dependencies: List<ItemTree>): Flowable<Set<ItemState>> {
        // The service state is read once. If it is null or not Running, the cutoff is the newest
        // tree timestamp, or the current time for an empty list, so statuses older than the loaded
        // items are ignored.
        val state = UploadService.statusSubject.value
        // While the service is running, statuses of any age are accepted
        val initialEntityTime = if (state?.status is DataServiceManager.UiState.Running) 0L else {
            (dependencies.maxByOrNull { it.timestamp })?.timestamp
                ?: System.currentTimeMillis()
        }

        // Each step keeps only statuses at or after the previous cutoff, then moves the cutoff to
        // the newest kept status. E.g. cutoff 100 with statuses at 90 and 120 keeps
        // 120, and the cutoff becomes 120. An emission with no kept statuses leaves the cutoff
        // unchanged.
        val accumulator =
            BiFunction<TimestampValue<Set<StatusSource>>, UploadService.UploadState, TimestampValue<Set<StatusSource>>> { acc, value ->
                val time = acc.timestamp
                val newValue = value.values.filter { it.timestamp >= time }.toSet()

                val newTimestamp = newValue.maxByOrNull { it.timestamp }?.timestamp ?: time

                TimestampValue<Set<StatusSource>>(newTimestamp, newValue)
            }

        // LATEST backpressure lets a slow consumer see only the newest state. scan emits its seed
        // first, which maps to an empty set and is dropped by the subscriber.
        return UploadService.statusSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .scan(TimestampValue<Set<StatusSource>>(initialEntityTime, setOf()), accumulator)
            .map { value ->
                val status = value.value
                    .map { ItemState.create(it, localizeError(it.entity)) }
                    .toSet()

                // Each kept status becomes an ItemState with its entity's error localized, which
                // reads the database on this background thread.
                status
            }
            .subscribeOn(Schedulers.newThread())
    }

    fun loadEntities() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each pending root is expanded into its dependencies from its own localId and turned
            // into a tree; the label and error lookups use DAOs, hence the IO dispatcher.
            val nodes = UploadPendingItemsRetriever(daoHelper, nodeFactory).pendingRootNodes
            val rootDependencies = nodes.map { it.collectDependencies(it.localId) }

            val loaded = rootDependencies.map { toUploadItem(it) }
            val sortedNodes = loaded.sortedWith(EntityTypeComparator())

            // postValue is needed off the main thread; if posts follow each other quickly,
            // observers may get only the last one.
            loadedLiveData.postValue(sortedNodes)
        }
    }

    /**
     * Builds the revert lambda only to test whether the class is supported; a cleanup object is
     * constructed but nothing is cleaned.
     */
    fun canRevert(entity: SyncEntity): Boolean =
        createRevertAction(entity) != null

    private fun createRevertAction(entity: SyncEntity): (() -> Unit)? {
        val id = entity.id
        val daoHelper = DatabaseProvider.getDaoHelper()
        // The else branch returns null from createRevertAction itself, so unsupported classes get
        // no action.
        val cleaner: SyncCleanup = when (entity) {
            is ScoutReport -> ScoutReportCleanup(
                StorageManager.obtainInstance()
            )

            is AgroOperation -> DatabaseCleanup(daoHelper.agroOperationDao.connectionSource)
            is AgroRecommendation -> AgroRecommendationCleanup(daoHelper)
            is ScoutingTask -> LocalCleanup(daoHelper)
            else -> return null
        }

        // The lambda deletes by the id captured above and then reloads the list.
        return {
            cleaner.cleanup(id)
            loadEntities()
        }
    }

    fun revertEntity(entity: SyncEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = entity.id
            val daoHelper = DatabaseProvider.getDaoHelper()
            // Uses the same class-to-cleanup mapping as createRevertAction but throws for other
            // classes, inside the launched coroutine rather than to the caller.
            val cleaner: SyncCleanup = when (entity) {
                is ScoutReport -> ScoutReportCleanup(
                    StorageManager.obtainInstance()
                )

                is AgroOperation -> DatabaseCleanup(daoHelper.agroOperationDao.connectionSource)
                is AgroRecommendation -> AgroRecommendationCleanup(daoHelper)
                is ScoutingTask -> LocalCleanup(daoHelper)
                else -> throw IllegalArgumentException("Wrong entity class: ${entity::class.java.name}")
            }

            cleaner.cleanup(id)

            // loadEntities launches its own coroutine, so the reload starts after cleanup finishes
            // but is not awaited here.
            loadEntities()
        }
    }

    /**
     * Returns null when errorJson is null or blank; otherwise the JSON is parsed and localized
     * against the error localization table.
     */
    private fun localizeError(entity: SyncEntity): LocalizedUploadError? =
        entity.errorJson?.takeIf { it.isNotBlank() }?.let { errorJson ->
            errorJson
                .let(UploadError::fromJson)
                .localize(entity, DatabaseProvider.getDaoHelper().errorLocalizationDao)
        }

    /**
     * The root gets depth 0, while dependencies keep the depthLevel computed by
     * collectDependencies.
     */
    private fun toUploadItem(dependencies: ItemDependencies<out SyncEntity>): ItemTree {
        val nodes = dependencies
            .dependencies
            .map { ItemContext(it.entity, it.depthLevel, localizeError(it.entity), resolveEntityLabel(it.entity)) }
            .toMutableList()

        val rootEntity = ItemContext(
            dependencies.entity,
            0,
            localizeError(dependencies.entity),
            resolveEntityLabel(dependencies.entity),
        )
        return ItemTree(rootEntity, nodes)
    }

    /**
     * The label is a DAO lookup result: whole records for issues, measurements and operations, but
     * only a field name for scout reports.
     */
    private fun resolveEntityLabel(entity: SyncEntity): Serializable? = when (entity) {
        is ScoutReportPointIssue -> {
            daoHelper.plantThreatDao.getById(entity.plantThreatId)
        }

        is ScoutReportPointMeasurement -> {
            daoHelper.scoutReportMeasurementTypeDao.getById(entity.measurementTypeId)
        }

        is ScoutReport -> {
            // FieldId yields either a server or a local field id for the report, and the name is
            // read from the matching table.
            when (val id = FieldId.createFor(entity)) {
                is FieldServerId -> daoHelper.fieldDao.getById(id.value).name
                is LocalFieldId -> daoHelper.localFieldDao.getById(id.value).name
            }
        }

        is AgroOperation -> daoHelper.fieldDao.getById(entity.fieldId)
        else -> null
    }
}
