package app.sync.model

import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.DralaLio
import com.quavilio.operations.remote.api.model.User

/**
 * SyncItem for a DralaLio; photo and user are nullable, so callers must handle either being
 * absent.
 */
class DralaLioItem(
    report: DralaLio,
    val photo: Photo?,
    val user: User?,
    fieldName: String,
    groupPath: FieldGroupPathMaker.GroupWithPath
) : SyncItem<DralaLio>(report, fieldName, groupPath)
