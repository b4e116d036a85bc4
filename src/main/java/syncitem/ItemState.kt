package syncitem

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.model.DetailedUploadStatus
import localizederror.LocalizedUploadError
import uploadstatus.StatusSource
import wb.DependencySpec

/**
 * Live upload state of one list entity: the entity and error as last reported by the upload, and
 * the status the upload reported for it.
 */
data class ItemState(
    val id: DependencySpec,
    val entity: SyncEntity?,
    val error: LocalizedUploadError?,
    val exceptionUploadStatus: DetailedUploadStatus?
) {
    companion object {
        @JvmStatic
        fun create(source: StatusSource, error: LocalizedUploadError?) =
            ItemState(source.key, source.entity, error, source.detailedStatus)
    }
}
