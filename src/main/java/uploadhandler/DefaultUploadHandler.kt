package uploadhandler

import com.j256.ormlite.field.DatabaseField
import com.fasterxml.jackson.annotation.JsonIgnore
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.node.UploadableNode
import java.lang.reflect.Modifier

/**
 * Creates, updates or deletes the entity at the node's endpoint according to its modification
 * status.
 */
open class DefaultUploadHandler<T : SyncEntity> : UploadHandler<T> {

    override fun upload(apiClient: ApiClient, entity: T, node: UploadableNode<T>): T? =
        handle(apiClient, entity, entity.modificationStatus, node)

    open fun handle(apiClient: ApiClient, entity: T, status: ModificationStatus, node: UploadableNode<T>): T? {
        val name = node.apiDescription.name
        return when (status) {
            ModificationStatus.CREATED ->
                afterUpload(apiClient.saveEntity(name, entity).getParsedData(entity.javaClass), entity)
            ModificationStatus.EDITED ->
                afterUpload(apiClient.updateEntity(name, entity).getParsedData(entity.javaClass), entity)
            ModificationStatus.DELETED -> {
                deletePhoto(entity, apiClient, name)
                null
            }
            ModificationStatus.NONE -> entity
        }
    }

    /** Deletes the entity at the endpoint name on the server and returns it unchanged. */
    protected fun deletePhoto(entity: T, apiClient: ApiClient, name: String): T {
        apiClient.dispatch(name, entity.serverId)
        return entity
    }

    /**
     * The server's answer lacks what only this device stores (the local id, local parent ids, the
     * sync flags). Those columns - stored but never sent - are copied into it from the entity that
     * was sent, and the stored error is cleared.
     */
    protected fun afterUpload(response: T, sent: T): T {
        var type: Class<*>? = sent.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers)) continue
                if (field.isAnnotationPresent(DatabaseField::class.java) && field.isAnnotationPresent(JsonIgnore::class.java)) {
                    field.isAccessible = true
                    field.set(response, field.get(sent))
                }
            }
            type = type.superclass
        }
        response.errorJson = null
        return response
    }
}
