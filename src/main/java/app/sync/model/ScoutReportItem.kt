/*
 * A scout report as a sync item, with its photo and user, either of which may be null, plus field
 * name and group path.
 */
package app.sync.model

import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.User

class ScoutReportItem(
    report: ScoutReport,
    val photo: Photo?,
    val user: User?,
    fieldName: String,
    groupPath: FieldGroupPathMaker.GroupWithPath
) : SyncItem<ScoutReport>(report, fieldName, groupPath)
