package uploadstatus

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.model.DetailedUploadStatus
import wb.DependencySpec

/**
 * One recorded upload state of one entity. key names the entity as it was read before upload;
 * entity is the result (or the input when the upload left none, e.g. after a deletion).
 */
class StatusSource(
    inputEntity: SyncEntity,
    resultEntity: SyncEntity?,
    val detailedStatus: DetailedUploadStatus
) {
    val key: DependencySpec = DependencySpec.of(inputEntity)

    val entity: SyncEntity = resultEntity ?: inputEntity

    /** When the state was recorded, in epoch milliseconds. */
    val timestamp: Long = System.currentTimeMillis()

    override fun toString() = "StatusSource($key, $detailedStatus)"
}
