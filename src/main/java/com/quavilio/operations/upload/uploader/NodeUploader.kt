/*
 * Builds a deferred reactive upload pipeline for a tree of nodes. uploadNode walks the tree and
 * gives each node a cached Single chained on its parent's Single, so each entity uploads only
 * after its parent. Photo nodes run on their own worker pool. All Singles are merged into one
 * Completable, and nothing runs until it is subscribed. The root's input comes from its
 * dependency's completion stream, or from an empty result if it has none.
 */
package com.quavilio.operations.upload.uploader

import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.UploadStatus
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.UploadableNodeTraverser
import com.quavilio.operations.upload.node.report.PhotoNode
import com.quavilio.operations.upload.node.root.RootNode
import com.quavilio.operations.upload.uploader.EntityUploader.UploadResult
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import identifiers.ParentIdPair
import traversal.NodeVisitor

class NodeUploader(
    private val entityUploader: EntityUploader,
    uploadThreads: Int,
    photoThreads: Int = 1
) {
    private val uploadWorkers = ApiWorkersManager.WorkerPool("uploader", uploadThreads)
    private val photoUploadWorkers = ApiWorkersManager.WorkerPool("photo_uploader", photoThreads)

    private class PendingUpload(
        val resultSingle: Single<UploadResult>
    )

    /**
     * Runs stateAction on the scheduler once upstream emits. cache() makes children and the final
     * merge share one execution; without it each subscriber would upload the entity again.
     */
    private fun Single<UploadResult>.chainAndCache(
        scheduler: Scheduler,
        stateAction: (UploadResult) -> UploadResult
    ): Single<UploadResult> {
        return this
            .flatMap { parentData ->
                Single.fromCallable { stateAction(parentData) }
                    .subscribeOn(scheduler)
            }
            .cache()
    }

    private fun resolveDependency(node: RootNode<*>): PendingUpload {
        // With no dependency the root starts from UploadResult(null); performUpload still sends
        // root nodes when no parent entity exists.
        val promiseStream = node.dependency?.completionStream
            ?.map { UploadResult(it.entity) }
            ?: Single.just(UploadResult(null))
        return PendingUpload(promiseStream)
    }

    private fun completeAll(uploadTasks: List<Single<UploadResult>>): Completable {
        // Subscribes to every stage at once, and the first error terminates the Completable; the
        // result values are dropped.
        return Single.merge(uploadTasks).ignoreElements()
    }

    fun shutdown() {
        uploadWorkers.shutdown()
        photoUploadWorkers.shutdown()
    }

    fun <T : SyncEntity> uploadNode(rootNode: RootNode<T>, transaction: Int): Completable {
        val scheduledTasks = mutableListOf<Single<UploadResult>>()
        val traverser = UploadableNodeTraverser()

        traverser.handleNode(
            rootNode,
            rootNode.dao.getIdPair(transaction),
            resolveDependency(rootNode),
            object : NodeVisitor<PendingUpload> {
                override fun <T : SyncEntity> visit(node: UploadableNode<T>, ids: ParentIdPair, parentInput: PendingUpload) {
                    // Registers the ids on the node before its stage is scheduled.
                    node.dynamicData.addId(ids)

                    // Photo uploads use a separate pool (one thread by default), so they do not
                    // hold the general upload threads.
                    val targetWorker = if (node is PhotoNode) photoUploadWorkers else uploadWorkers
                    val stagedStream = parentInput.resultSingle
                        .chainAndCache(targetWorker.scheduler) {
                            entityUploader.uploadEntity(node, ids, it)
                        }

                    scheduledTasks.add(stagedStream)
                    // Children get this node's stream as their parent input, which orders them
                    // after this upload.
                    traverser.traverse(node, ids, PendingUpload(stagedStream), this)
                }
            }
        )

        return completeAll(scheduledTasks)
    }

    /**
     * Uploads a single root entity with no parent result, outside the tree and without status
     * tracking. createOrUpdate stores the result, and a null result deletes the local row.
     */
    fun <T : SyncEntity> uploadNodeSelfOnly(node: RootNode<T>, entity: T): Completable {
        return Completable.fromCallable {
            val inputResult = UploadResult(null)
            val uploadedEntity = if (EntityUploader.isEnabled()) {
                entityUploader.performUpload(inputResult, node, entity)
            } else {
                entity
            }

            val isPushSuccess = uploadedEntity != null
            if (isPushSuccess) {
                uploadedEntity!!.setUploadStatus(UploadStatus.NONE)
                EntityUploader.runIfEnabled { node.dao.createOrUpdate(uploadedEntity) }
            } else {
                EntityUploader.runIfEnabled { node.dao.deleteById(entity.id) }
                EntityUploader.log("Deleting: $entity")
            }
        }.subscribeOn(uploadWorkers.scheduler)
    }
}
