/*
 * Uploads one entity of an upload tree per call and tracks the status of each entity. uploadEntity
 * loads the row by id and passes unchanged rows straight through. For changed rows it calls
 * performUpload, which links the entity to its parent or dependency, prepares it, sends it through
 * a client for the node's API version and finishes it. The row is then written back or deleted.
 * The returned UploadResult becomes the parent input of the node's children. A failure marks the
 * row failed, fails every descendant node and rethrows.
 */
package com.quavilio.operations.upload.uploader

import analytics.Logger
import android.util.Log
import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.common.utils.forEachRecursive
import remote.api.ApiClientProvider
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.UploadStatus
import com.quavilio.operations.upload.misc.ChildEntity
import com.quavilio.operations.upload.model.DetailedUploadStatus
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.root.RootNode
import java.io.FileNotFoundException
import identifiers.ParentIdPair
import uploadstatus.StatusSource
import wb.DependencySpec

class EntityUploader(private val apiClientProvider: ApiClientProvider) {

    /**
     * Keyed by StatusSource.key, so a newer status for the same key replaces the older one; only
     * written inside the synchronized recordUploadState.
     */
    private val entityUploadStates = HashMap<DependencySpec, StatusSource>()
    /**
     * Receives a snapshot of all current statuses after each recorded change, on the thread that
     * recorded it.
     */
    var stateListener: ((Set<StatusSource>) -> Unit)? = null

    /**
     * Carries the entity a parent produced to its children; a null entity makes child nodes skip
     * the server call in performUpload.
     */
    open class UploadResult(val entity: SyncEntity?)

    @Throws(FileNotFoundException::class)
    fun <T : SyncEntity> performUpload(parentResult: UploadResult, node: UploadableNode<T>, entity: T): T? {
        val parentEntity = parentResult.entity

        val isRoot = node is RootNode<*>
        val isChild = !isRoot

        if (isRoot && parentEntity != null) {
            (node as UploadableNode<T>).dependency?.applyDependency(entity, parentEntity)
        }

        if (isChild && parentEntity != null) {
            (entity as? ChildEntity)?.setParentServerId(parentEntity.serverId)
        }

        val prepared = node.uploadDataHandler.prepare(node, entity, parentResult)

        /**
         * A child whose parent result holds no entity gets a null result here, so finish receives
         * null instead of a server response.
         */
        val result = if (parentEntity != null || isRoot) {
            if (isEnabled()) {
                val client = apiClientProvider.getClient(node.apiDescription.version)
                node.uploadHandler.upload(client, prepared, node)
            } else {
                // Uploads disabled: simulate the server round-trip
                Thread.sleep(2000)
                prepared
            }
        } else {
            null
        }

        /**
         * The safe cast yields null rather than throwing when finish returns something other than
         * T.
         */
        @Suppress("UNCHECKED_CAST")
        return node.uploadDataHandler.finish(node, result, parentResult) as? T
    }

    @Synchronized
    fun <T : SyncEntity> recordUploadState(inputEntity: T, entity: SyncEntity?, uploadStatus: DetailedUploadStatus) {
        val status = StatusSource(inputEntity, entity, uploadStatus)
        entityUploadStates[status.key] = status
        stateListener?.invoke(entityUploadStates.values.toSet())
    }

    fun <T : SyncEntity> markEntityStatus(inputEntity: T, uploadStatus: DetailedUploadStatus) {
        recordUploadState(inputEntity, inputEntity, uploadStatus)
    }

    fun <T : SyncEntity> uploadEntity(
        node: UploadableNode<T>,
        ids: ParentIdPair,
        parentResult: UploadResult
    ): UploadResult {
        var finalEntity: SyncEntity?
        val databaseEntity = node.dao.findById(ids.id)

        try {
            log("STARTED: ${node.javaClass.simpleName}, entity: $databaseEntity, parentInput: $parentResult")
            // Unchanged rows are not sent but still returned, so children can take this entity's
            // serverId.
            if (databaseEntity.modificationStatus != ModificationStatus.NONE) {
                markEntityStatus(databaseEntity, DetailedUploadStatus.IN_PROGRESS)

                val preparedDatabaseEntity = performUpload(parentResult, node, databaseEntity)
                // Null means the entity no longer exists after finishing, so the local row is
                // removed instead of updated.
                if (preparedDatabaseEntity != null) {
                    preparedDatabaseEntity.setUploadStatus(UploadStatus.NONE)
                    runIfEnabled { node.dao.update(preparedDatabaseEntity) }
                } else {
                    runIfEnabled { node.dao.deleteById(databaseEntity.id) }
                    log("Deleting: $databaseEntity")
                }
                // Recorded as UPLOADED even when the row was deleted and the resulting entity is
                // null.
                recordUploadState(databaseEntity, preparedDatabaseEntity, DetailedUploadStatus.UPLOADED)
                finalEntity = preparedDatabaseEntity
            } else {
                finalEntity = databaseEntity
            }

            node.complete(finalEntity)
            log("FINISHED: ${node.javaClass.simpleName}, entity: ${databaseEntity}, result: $finalEntity")
            return UploadResult(finalEntity)
        } catch (e: Exception) {
            Logger.error(EntityUploader::class.java, e)
            databaseEntity.setUploadStatus(UploadStatus.FAILED)
            node.errorHandler.handle(e, databaseEntity)
            runIfEnabled { node.dao.update(databaseEntity) }
            markEntityStatus(databaseEntity, DetailedUploadStatus.FAILED)
            (node as UploadableNode<*>).forEachRecursive({ it.children }) { it.fail(e) }
            throw ChildUploadFailedException(databaseEntity, e)
        }
    }

    private class ChildUploadFailedException(val entity: SyncEntity, cause: Throwable) : RuntimeException(cause)

    companion object {
        fun log(msg: String) {
            acceptFunc { Log.w(EntityUploader::class.java.name, msg) }
        }

        fun runIfEnabled(func: () -> Unit) {
            if (isEnabled()) {
                func()
            }
        }

        // Uploads are always enabled
        fun isEnabled(): Boolean {
            return true
        }
    }
}
