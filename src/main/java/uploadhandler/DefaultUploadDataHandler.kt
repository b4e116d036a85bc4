package uploadhandler

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.uploader.EntityUploader

/** Sends the entity as it is stored and keeps the server's result as it is. */
open class DefaultUploadDataHandler<T : SyncEntity> : UploadDataHandler<T> {
    override fun prepare(node: UploadableNode<T>, entity: T, parentResult: EntityUploader.UploadResult): T = entity

    override fun finish(node: UploadableNode<T>, result: T?, parentResult: EntityUploader.UploadResult): T? = result
}
