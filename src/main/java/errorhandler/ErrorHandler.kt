package errorhandler

import com.quavilio.operations.remote.api.model.SyncEntity

/** Records why the upload of an entity failed. */
interface ErrorHandler {
    fun handle(e: Throwable, entity: SyncEntity)
}
