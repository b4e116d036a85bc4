package uploadhandler

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.uploader.EntityUploader

/** Adjusts an entity before it is sent and the server's result after. */
interface UploadDataHandler<T : SyncEntity> {
    fun prepare(node: UploadableNode<T>, entity: T, parentResult: EntityUploader.UploadResult): T

    fun finish(node: UploadableNode<T>, result: T?, parentResult: EntityUploader.UploadResult): T?
}
