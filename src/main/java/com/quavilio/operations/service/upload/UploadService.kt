/*
 * Runs uploads of pending local entities as a foreground service. start asks DataServiceManager
 * for permission and then launches the service with serialized Params. runTask builds root nodes,
 * either from the requested subjects or from everything pending, and links cross-node dependencies
 * by flattening each tree. It then merges one upload Completable per root. Progress from the
 * entity uploader's listener goes to the notification and to the shared statusSubject, and an
 * empty Done state is posted once the run ends in success or error.
 */
package com.quavilio.operations.service.upload

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.upload.mix.MtfmiMixItemRootNode
import app.upload.notify.UploadNotifier
import app.upload.tree.DaoNodeFactory
import analytics.AnalyticsTracker
import app.util.NetworkUtils
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.DataServiceManager.UiState
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.remote.ApiWorkersContainer
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.service.base.ForegroundService
import com.quavilio.operations.upload.UploadPendingItemsRetriever
import com.quavilio.operations.upload.misc.EntityNone
import com.quavilio.operations.upload.model.DetailedUploadStatus
import com.quavilio.operations.upload.node.UploadableNodeTraverser
import com.quavilio.operations.upload.node.root.LocalGroupNode
import com.quavilio.operations.upload.node.root.RootNode
import com.quavilio.operations.upload.uploader.EntityUploader
import com.quavilio.operations.upload.uploader.NodeUploader
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import remote.api.ApiClientCache
import sync.dependency.SyncDependency
import uploadstatus.StatusSource
import database.DatabaseProvider

@Suppress("SameParameterValue")
class UploadService : ForegroundService() {
    companion object {
        /**
         * A BehaviorSubject replays the latest state to new subscribers, and living in the
         * companion it is shared by every service instance.
         */
        val statusSubject: BehaviorSubject<UploadState> = BehaviorSubject.create()
        /**
         * LATEST keeps only the newest state when the LiveData side falls behind, dropping
         * intermediate ones.
         */
        val statusLiveData: LiveData<UploadState> =
            statusSubject.toFlowable(BackpressureStrategy.LATEST).toLiveData()

        // Starts the service only when DataServiceManager allows it
        fun start(context: Context, params: Params, checkIdle: Boolean = true) = with(DataServiceManager) {
            // If either check fails nothing is started and false is returned, so the caller knows
            // whether an upload began.
            if (ensureConnected(checkIdle) && checkUpdateIdle(checkIdle)) {
                val bundle: Bundle? = bundleOf("params" to params)
                val intent = Intent(context, UploadService::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                intent.putExtra("extra_request", ForegroundService.Request.START)
                intent.putExtra("extra_check", true)
                ContextCompat.startForegroundService(context, intent)
                true
            } else {
                false
            }
        }
    }

    override val wakeLockTag = "Upload"

    override fun createNotificationHandler() = UploadNotifier(this)
    override fun handleCancel(intent: Intent) {}

    @SuppressLint("AutoDispose")
    override suspend fun runTask(intent: Intent): Disposable? {
        AnalyticsTracker.instance().logSimpleEvent("upload_service")
        notificationHandler.cancel()
        // The cast throws if the extra is missing, so the intent must come from start or carry
        // Params the same way.
        val params: Params = intent.getSerializableExtra("params") as Params

        val daoHelper = DatabaseProvider.getDaoHelper()
        val nodeFactory = DaoNodeFactory(daoHelper)
        val subjects: List<Subject<*>> = params.subjects

        @Suppress("NAME_SHADOWING") val entityUploader =
            EntityUploader(ApiClientCache)
        // batchSize and parallelism are read once here, so a network change during the run does
        // not alter them.
        val nodeUploader = NodeUploader(entityUploader, batchSize, parallelism)
        val pendingItemsRetriever = UploadPendingItemsRetriever(daoHelper, nodeFactory)

        val nodes: List<RootNode<*>>

        // An empty subject list means upload everything pending; otherwise one root node is built
        // per subject.
        if (subjects.isEmpty()) {
            nodes = pendingItemsRetriever.pendingRootNodes
        } else {
            nodes = subjects.map { subject ->
                @Suppress("UNCHECKED_CAST")
                pendingItemsRetriever.createRootNode(
                    subject.nodeClass as Class<out RootNode<SyncEntity>>,
                    subject.entityId
                )
            }
        }

        try {
            // Dependencies must be bound before any upload Completable is created; on failure the
            // error is reported and null is returned, so nothing is subscribed.
            linkDependencies(nodes)
        } catch (e: DependencyResolutionException) {
            handleError(e)
            return null
        }

        val completeables = ArrayList<Completable>(nodes.size)
        nodes.forEach { rootNode: RootNode<*> ->
            completeables.add(
                nodeUploader.uploadNode(rootNode, rootNode.localId)
            )
        }

        // The total is counted once before uploading starts and is the denominator for all later
        // progress updates.
        val totalItemsCount = nodes.sumOf { it.dynamicData.countPending() }

        // Simple - progress is the ratio of completed/all
        entityUploader.stateListener = { statuses ->
            val completedCount = statuses.count {
                // Failed items count as completed too, so progress can reach 100 even when some
                // uploads fail; e.g. 3 of 12 finished gives 25.
                it.detailedStatus.oneOf(DetailedUploadStatus.UPLOADED, DetailedUploadStatus.FAILED)
            }
            val progress = completedCount.toFloat() / totalItemsCount * 100

            notificationHandler.notifyProgress(progress.toInt(), 100)

            val uiState = when {
                progress < 0 -> UiState.Done
                // At 100 percent the state becomes Idle rather than Running(100).
                progress >= 100 -> UiState.Idle
                else -> UiState.Running(progress.toInt())
            }

            statusSubject.onNext(UploadState(uiState, statuses))
        }

        val justMixesUploaded = nodes.any { it is MtfmiMixItemRootNode }
        val javarosaGroupAdded = nodes.any { it is LocalGroupNode }
        // Both flags are taken from the root nodes before uploading and decide whether an update
        // runs after success.
        val changesInAppQueries = javarosaGroupAdded || justMixesUploaded

        return Completable.merge(completeables)
            .doFinally(
                UploadCompletionAction(nodeUploader)
            )
            .subscribe({
                // Runs only when every merged upload completes; the finalizer has already shut the
                // uploader down or will on any outcome.
                stopService()
                postEmptyState()

                // only if no exception occurs, re-run the update when mixes or local groups were uploaded
                if (changesInAppQueries) {
                    val scopes = ApiWorkersContainer.ScopeSet.FACTORY.create().apply {
                        // AO_MIX_ITEMS is added only for mixes without a local group; with a local
                        // group the set is left as the factory created it.
                        if (!javarosaGroupAdded && justMixesUploaded) {
                            addScope(ApiWorkersContainer.Scope.AO_MIX_ITEMS)
                        }
                    }

                    DataServiceManager.startUpdate(scopes)
                }
            }, {
                // On any upload error the follow-up update is skipped and the failure is reported
                // instead.
                handleError(it)
            })
    }

    /**
     * Each root gets its own traverser but all fill one shared list, starting with EntityNone as
     * parent input. Every node then records its entity id in localIds and installs its dependency,
     * after which each dependency is bound to the node whose id equals dependsOn.
     */
    private fun linkDependencies(nodes: List<RootNode<*>>) {
        val flattenedNodes = ArrayList<NodeData>()

        nodes.forEach { rootNode: RootNode<*> ->
            val uploadableNodeTraverser = UploadableNodeTraverser()

            uploadableNodeTraverser.handleNode(
                rootNode,
                rootNode.dao.getIdPair(rootNode.localId),
                EntityNone,
                NodeTraversalCollector(uploadableNodeTraverser, flattenedNodes)
            )
        }

        flattenedNodes.forEach { (node, entity) ->
            node.localIds.add(entity.id)
            node.installDependency(entity)
        }

        val dependencies: List<SyncDependency<*>> = flattenedNodes.mapNotNull { it.node.dependency }

        dependencies.forEach { dependency ->
            val dependentId = dependency.dependsOn
            // If several nodes share the id, the first in traversal order is bound; if none match,
            // the whole upload is abandoned.
            val bucket: NodeData = flattenedNodes.firstOrNull {
                it.node.id == dependentId
            } ?: throw DependencyResolutionException(
                "Unable to match [$dependency] that depends on [$dependentId]. Dependency lookup failed."
            )

            dependency.bindNode(bucket.node)
        }
    }

    private fun handleError(e: Throwable) {
        reportError(e)
        postEmptyState()
        // Posting the empty state first lets observers reset before the failure notification
        // appears.
        notificationHandler.notifyFailure(null)
    }

    private fun postEmptyState() {
        statusSubject.onNext(UploadState(UiState.Done, setOf()))
    }

    /**
     * Batches of 5 on unmetered networks, else 2; parallelism is 2 on Wi-Fi, else 1.
     */
    private val batchSize get() = if (NetworkUtils.isUnmetered(this)) 5 else 2
    private val parallelism get() = if (NetworkUtils.isWifi(this)) 2 else 1

    /**
     * Private, so it is only thrown and caught inside this service.
     */
    private class DependencyResolutionException(message: String) : RuntimeException(message)

    /**
     * Serializable so Params can travel as an intent extra; entityId is the local id passed to
     * createRootNode.
     */
    data class Subject<T : RootNode<out SyncEntity>>(
        val nodeClass: Class<T>,
        val entityId: Int
    ) : Serializable

    data class Params(
        val subjects: List<Subject<*>> = listOf()
    ) : Serializable

    /**
     * values holds the per-item statuses reported by the entity uploader, empty once a run ends.
     */
    data class UploadState(val status: UiState, val values: Set<StatusSource>)
}
