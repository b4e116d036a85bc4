package errorhandler

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.error.model.UploadError
import com.quavilio.operations.upload.node.UploadableNode

/**
 * Stores the failure as UploadError JSON in the entity's errorJson, which the upload list reads
 * back and shows.
 */
class ErrorHandlerImpl(private val node: UploadableNode<*>) : ErrorHandler {
    override fun handle(e: Throwable, entity: SyncEntity) {
        entity.errorJson = UploadError.fromThrowable(e).toJson()
    }
}
