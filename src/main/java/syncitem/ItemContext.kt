package syncitem

import com.quavilio.operations.remote.api.model.SyncEntity
import localizederror.LocalizedUploadError
import java.io.Serializable

/**
 * One entity of the upload list as loaded: its depth in its tree (position, 0 for the root), its
 * stored error and the extra object its row shows (field, threat, measurement type or name).
 */
data class ItemContext(
    val entity: SyncEntity,
    val position: Int,
    val error: LocalizedUploadError?,
    val data: Serializable?
)
