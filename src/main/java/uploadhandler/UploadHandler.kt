package uploadhandler

import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode

/** Sends one entity of a node to the server. */
interface UploadHandler<T : SyncEntity> {
    /**
     * Returns the entity as stored after the upload, or null when it no longer exists on the
     * server and its local row is to be deleted.
     */
    fun upload(apiClient: ApiClient, entity: T, node: UploadableNode<T>): T?
}
