/*
 * Synchronises one entity type between a remote API endpoint and a local DAO by first planning the
 * work from id sets and then running it as chained page stages. estimate() returns an empty plan
 * while a previous finished sync of the same request is within ttl(). Otherwise it builds an
 * incremental diff since the last local update (UPDATE mode), or a download of server ids
 * (download modes). The estimation factory turns the resulting SimpleIdSet into an Estimation
 * whose sources follow Estimating.fetch (post ids), Fetching.write (parse and run hooks) and
 * Writing.result (store and count). Deletions go into a single DeletionPage, and the shared
 * lastFetched map is written only by onComplete.
 */
package com.quavilio.operations.remote

import app.remote.enummap.Estimating
import app.remote.enummap.Estimation
import pipeline.Fetching
import pipeline.Writing
import app.remote.paging.PageOperationFactory
import app.util2.DateUtils2
import app.worker.SimpleIdSet
import app.worker.WorkerBase
import app.worker.WorkerEstimation
import android.util.Log
import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.remote.api.transport.DataListResponse
import com.quavilio.operations.remote.worker.base.WorkerId
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.UploadStatus
import com.fasterxml.jackson.databind.util.ISO8601DateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.ExperimentalTime
import kotlin.time.measureTimedValue

/**
 * Subclasses tune behaviour through pageSize, queryParams, ttl and the page and save hooks; mode
 * decides between incremental update and download planning.
 */
open class DataApiWorker<T : Any>(id: WorkerId, protected val mode: Mode, val dao: AbstractDAO<T>, protected val apiClient: ApiClient, protected val apiEndpointName: String) : WorkerBase(id) {
    /**
     * Default factory returned by estimationFactory(); subclasses can override that method to
     * supply another one.
     */
    private val operationFactory: EstimationFactory = PageOperationFactory(this)
    open fun pageSize(): Int = DEFAULT_PAGE_SIZE
    /**
     * Created only on the first incremental estimate; as an inner class it reads this worker's
     * apiClient, dao and queryParams.
     */
    private val updateEstimator by lazy { Estimator() }

    /**
     * Sent with every id request and made part of the lastFetched key, so different parameters for
     * one endpoint keep separate freshness times.
     */
    open fun queryParams(): Map<String, String> { return emptyMap() }

    /**
     * Entities just received from the server are marked unmodified and not uploaded; entities that
     * are not SyncEntity pass through unchanged.
     */
    private fun resetSyncStatus(entity: T) {
        if (entity is SyncEntity) {
            entity.modificationStatus = ModificationStatus.NONE
            entity.setUploadStatus(UploadStatus.NONE)
        }
    }

    /**
     * Plans creates only, never updates or deletes: with server {1,2,3} and local {2}, a resume
     * (updatable true) creates {1,3}, while a plain download creates {1,2,3}.
     */
    private fun estimateIds(updatable: Boolean): SimpleIdSet {
        val allServerIds = apiClient.getIdSet(apiEndpointName, queryParams()).data.requireNotNull()
        return if (updatable) {
            estimateWithLocal(dao.getAllIdSet(), allServerIds)
        } else {
            estimateAll(allServerIds)
        }
    }

    private fun dataClass(): Class<T> = dao.dataClass

    private fun lastUpdated(): Date? = dao.lastUpdated

    // Incremental update only outside of download modes and when a previous update time is known
    private fun makeEstimation(): SimpleIdSet {
        // Lazy, so the DAO is not asked for its last update time in download modes, because the
        // mode check short-circuits first. The start time is moved one second past the newest
        // local time, e.g. 10:00:00.500 becomes 10:00:01.500.
        val lastUpdateTime = lazy { lastUpdated()?.let { Date(it.time + TimeUnit.SECONDS.toMillis(1)) } }
        // In UPDATE mode with no known last update time, this falls through to estimateIds(false),
        // a full download of every server id as creates.
        return if (!mode.oneOf(Mode.DOWNLOAD, Mode.DOWNLOAD_RESUME) && lastUpdateTime.value != null) {
            estimateFrom(lastUpdateTime.value.requireNotNull())
        } else {
            estimateIds(mode == Mode.DOWNLOAD_RESUME)
        }
    }

    override fun estimate(): Estimation {
        // Within ttl() seconds of the last finished sync of the same request nothing is fetched
        // again.
        val key = "$apiEndpointName${queryParams()}"
        // The key is the endpoint name followed by the map's toString, e.g. "orders{status=open}",
        // and must match the key written in onComplete.
        val fetchedAt = lastFetched[key]
        // Example: with ttl 60 and a finish recorded 30 s ago, the request counts as fresh; at 61
        // s it is planned again.
        if (ttl() > 0 && fetchedAt != null && System.currentTimeMillis() - fetchedAt < TimeUnit.SECONDS.toMillis(ttl().toLong())) {
            // The empty set still goes through the factory, so callers always get an Estimation,
            // here one with no pages.
            return estimationFactory().createEstimation(SimpleIdSet(emptySet(), emptySet(), emptySet()))
        }
        return estimationFactory().createEstimation(makeEstimation())
    }

    /** Seconds for which a finished sync of the same request counts as fresh; 0 never does. */
    open fun ttl(): Int = 0

    /** Update mode gets update, create and delete pages; download modes only create pages. */
    open fun isPaged(): Boolean = !isDownloadMode()

    /** Called on the writer thread with a page's parsed entities before they are stored. */
    protected open fun beforeSave(entities: List<T>) {
    }

    /** Called on the writer thread with a page's entities after they are stored. */
    protected open fun afterSave(entities: List<T>) {
    }

    /**
     * Called from PageResponseHandling.write after parsing and before saving, so hooks can change
     * items before they are stored.
     */
    protected fun onPageLoaded(pageType: PageType, items: List<T>) {
        when (pageType) {
            PageType.UPDATED -> onPageUpdated(items)
            PageType.CREATED -> onPageCreated(items)
        }
    }

    protected open fun estimateFrom(fromTime: Date): SimpleIdSet {
        return updateEstimator.estimate(fromTime)
    }

    protected open fun estimationFactory(): EstimationFactory = operationFactory

    /**
     * The when has no else, so adding a Mode value forces this mapping to be extended.
     */
    fun isDownloadMode(): Boolean {
        return when (mode) {
            Mode.DOWNLOAD, Mode.DOWNLOAD_RESUME -> true
            Mode.UPDATE -> false
        }
    }

    protected open fun onPageCreated(entities: List<T>) {
        entities.forEach { resetSyncStatus(it) }
    }

    protected open fun onPageUpdated(entities: List<T>) {
        entities.forEach { resetSyncStatus(it) }
    }

    /**
     * lastFetched is written only here, so a sync that never reaches this call stays eligible for
     * an immediate refetch.
     */
    open fun onComplete() {
        if (ttl() > 0) lastFetched["$apiEndpointName${queryParams()}"] = System.currentTimeMillis()
    }

    protected open fun onPageDeleted(entities: List<T>) {
    }

    open inner class Estimator {
        open fun estimate(fromTime: Date): SimpleIdSet {
            val remoteIds = apiClient.getIdSet(apiEndpointName, queryParams()).data.requireNotNull()
            val updatableLocalIds = dao.getAllIdSet()
            // Ids from emptyIds() are kept out of the created set but are never updated or deleted
            // by estimateChanges.
            val notUpdatableLocalIds = dao.emptyIds()
            return estimateChanges(updatableLocalIds, notUpdatableLocalIds, remoteIds, changedIds(fromTime))
        }

        protected open fun changedIds(fromTime: Date): Set<Int> {
            // The time is sent as an ISO 8601 string formatted with Jackson's ISO8601DateFormat.
            return apiClient.getIdsSince(apiEndpointName, DateUtils2.format(fromTime, ISO8601DateFormat()), queryParams()).data.requireNotNull()
        }
    }

    /**
     * Only ids is kept as a property; workerId and index are accepted but not stored.
     */
    class Page(val ids: List<Int>, workerId: WorkerId, index: Int)

    interface PageLoadingFactory {
        fun createPageLoading(pageType: PageType, page: Page): Estimating
    }

    interface ResponseHandlingFactory<in I> {
        fun createResponseHandling(pageType: PageType, response: I): Fetching
    }

    interface ListSavingFactory<in I> {
        fun createListSaving(pageType: PageType, list: I): Writing
    }

    interface EstimationFactory {
        fun createEstimation(estimation: SimpleIdSet): Estimation
    }

    abstract class BaseEstimation<T : Any>(val worker: DataApiWorker<T>, estimation: SimpleIdSet, protected val pageFactory: PageLoadingFactory) : Estimation {
        /**
         * Computed once at construction, so getEstimation() always returns the same snapshot.
         */
        private val result: WorkerEstimation = estimation.estimate(worker)

        override fun getEstimation(): WorkerEstimation {
            return result
        }

        /**
         * Example: 2500 ids with page size 1000 give three pages, indexed 0, 1 and 2, of 1000,
         * 1000 and 500 ids, in the set's iteration order.
         */
        protected fun toPages(ids: Set<Int>): List<Page> {
            return ids.chunked(worker.pageSize()).withIndex().toList().map { Page(it.value, worker.workerId, it.index) }
        }

        override fun toString(): String = "${getEstimation()}, writes count: ${getWeight()}"
    }

    class PagedEstimation<T : Any>(worker: DataApiWorker<T>, estimation: SimpleIdSet, pageFactory: PageLoadingFactory) : BaseEstimation<T>(worker, estimation, pageFactory) {
        private val updatedPages: List<Page> = toPages(estimation.updatedIds)
        private val createdPages: List<Page> = toPages(estimation.createdIds)
        private val deletedIds: Set<Int> = estimation.deletedIds
        /**
         * Weight counts work units rather than rows, and all deletions together count as one; 2500
         * updated, 10 created and 3 deleted ids give 3 + 1 + 1 = 5.
         */
        private val total = updatedPages.size + createdPages.size + if (deletedIds.isNotEmpty()) 1 else 0

        override fun getWeight(): Int {
            return total
        }

        override fun getSources(): List<Estimating> {
            val deletionPage = DeletionPage(worker, deletedIds)
            // Sources are ordered with updates first, then creates, then at most one deletion
            // page.
            return updatedPages.map { pageFactory.createPageLoading(PageType.UPDATED, it) } + createdPages.map { pageFactory.createPageLoading(PageType.CREATED, it) } + if (deletedIds.isNotEmpty()) listOf<Estimating>(deletionPage) else emptyList<Estimating>()
        }
    }

    /**
     * Only created ids become pages; any updated or deleted ids in the set are ignored.
     */
    class SimpleEstimation<T : Any>(worker: DataApiWorker<T>, estimation: SimpleIdSet, pageFactory: PageLoadingFactory) : BaseEstimation<T>(worker, estimation, pageFactory) {
        private val createdPages: List<Page> = toPages(estimation.createdIds)
        private val total = createdPages.size

        override fun getWeight(): Int {
            return total
        }

        override fun getSources(): List<Estimating> {
            return createdPages.map { pageFactory.createPageLoading(PageType.CREATED, it) }
        }
    }

    class PageLoading<T : Any>(private val dataWorker: DataApiWorker<T>, private val idsPage: Page, private val factory: ResponseHandlingFactory<DataListResponse>, private val pageType: PageType) : Estimating {
        override fun getWorker(): DataApiWorker<T> {
            return dataWorker
        }

        @OptIn(ExperimentalTime::class)
        override fun fetch(): Fetching {
            // One postIds request per page; the elapsed time is logged at debug level.
            val t = measureTimedValue { dataWorker.apiClient.postIds(dataWorker.apiEndpointName, idsPage.ids) }
            val workerId = dataWorker.workerId
            debug("Worker [${workerId}] page loaded from server in ${t.duration.inWholeMilliseconds}ms")
            return factory.createResponseHandling(pageType, t.value)
        }
    }

    class PageResponseHandling<T : Any>(private val dataWorker: DataApiWorker<T>, private val response: DataListResponse, private val factory: ListSavingFactory<List<T>>, private val pageType: PageType) : Fetching {
        fun worker(): DataApiWorker<T> {
            return dataWorker
        }

        override fun write(): Writing {
            val items = response.getParsedData(dataWorker.dataClass())
            dataWorker.onPageLoaded(pageType, items)
            return factory.createListSaving(pageType, items)
        }
    }

    class PageListSaving<T : Any>(private val dataWorker: DataApiWorker<T>, private val items: List<T>, private val pageType: PageType) : Writing {
        override fun getWorker(): DataApiWorker<T> {
            return dataWorker
        }

        /**
         * Order: beforeSave, store, compare the row count with the item count, afterSave; the
         * count is reported only under the page's own type.
         */
        override fun result(): WorkerEstimation {
            dataWorker.beforeSave(items)
            val rowCount = when (pageType) {
                // UPDATED pages go through updateAll, and CREATED pages through
                // createAllInTransaction.
                PageType.UPDATED -> dataWorker.dao.updateAll(items).also { assertEquals(it, items) }
                PageType.CREATED -> dataWorker.dao.createAllInTransaction(items).also { assertEquals(it, items) }
            }
            dataWorker.afterSave(items)
            return WorkerEstimation(
                    worker = dataWorker,
                    updated = if (pageType == PageType.UPDATED) rowCount else 0,
                    created = if (pageType == PageType.CREATED) rowCount else 0,
                    deleted = 0)
        }
    }

    /**
     * Serves as its own Estimating, Fetching and Writing, because fetch and write return this and
     * no server call is made.
     */
    private class DeletionPage<T : Any>(private val dataWorker: DataApiWorker<T>, private val ids: Set<Int>) : Estimating, Fetching, Writing {
        override fun getWorker(): DataApiWorker<T> {
            return dataWorker
        }

        override fun fetch(): Fetching {
            return this
        }

        override fun write(): Writing {
            return this
        }

        override fun result(): WorkerEstimation {
            // Entities are read before deletion so onPageDeleted still receives them after their
            // rows are gone.
            val itemsByIds = dataWorker.dao.getByIds2(ids)
            val deleted = dataWorker.dao.deleteByIds(ids)
            assertEquals(deleted, ids)
            dataWorker.onPageDeleted(itemsByIds)
            return WorkerEstimation(worker = dataWorker, updated = 0, created = 0, deleted = deleted)
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 1000
        private val counter = AtomicInteger()
        /**
         * Shared by all DataApiWorker instances in the process and keyed by endpoint plus query
         * params.
         */
        private val lastFetched = ConcurrentHashMap<String, Long>()

        /** Pages loaded from the server and not yet written. */
        val fetchQueue = AtomicInteger()
        /**
         * The check runs inside acceptFunc, so whether a count mismatch throws depends on that
         * wrapper.
         */
        fun assertEquals(count: Int, collection: Collection<*>) {
            acceptFunc { check(count == collection.size) { "Some data was not processed by DB: expected - ${collection.size}, was: $count" } }
        }

        fun requestCounter(): AtomicInteger = counter
        fun warn(msg: String) = log(Log.WARN, msg)
        fun debug(msg: String) = log(Log.DEBUG, msg)
        fun trace(msg: String) = log(Log.VERBOSE, msg)
        fun log(msg: String) = log(Log.INFO, msg)
        /**
         * Every level goes through Log.println with the fixed tag "ParTest" and the current thread
         * name as a prefix.
         */
        fun log(level: Int, msg: String) {
            acceptFunc {
                val threadName = Thread.currentThread().name
                Log.println(level, "ParTest", "[$threadName] $msg")
            }
        }

        fun estimateWithLocal(localIds: Set<Int>, serverIds: Set<Int>): SimpleIdSet {
            val newIds = serverIds - localIds
            return SimpleIdSet(deletedIds = setOf(), createdIds = newIds, updatedIds = setOf())
        }

        fun estimateAll(serverIds: Set<Int>): SimpleIdSet {
            return SimpleIdSet(deletedIds = setOf(), createdIds = serverIds, updatedIds = setOf())
        }

        /**
         * Example: updatable local {1,2,3}, not-updatable {4}, server {2,3,4,5}, changed {3,5}
         * give deleted {1}, updated {3} and created {5}. Id 5 is new, so it is created rather than
         * updated.
         */
        fun estimateChanges(updatableLocalIds: Set<Int>, notUpdatableLocalIds: Set<Int>, serverIds: Set<Int>, changedServerIds: Set<Int>): SimpleIdSet {
            val localIds = updatableLocalIds
            val deleted = localIds - serverIds
            val updated = changedServerIds intersect localIds
            val created = serverIds - (localIds + notUpdatableLocalIds)

            return SimpleIdSet(deletedIds = deleted, createdIds = created, updatedIds = updated)
        }
    }
}
