/*
 * Sync item for an AgroOperation, passing the operation, its field name and group path straight to
 * SyncItem.
 */
package app.sync.model

import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.remote.api.model.AgroOperation

class OperationItem(
    operation: AgroOperation,
    fieldName: String,
    groupPath: FieldGroupPathMaker.GroupWithPath
) : SyncItem<AgroOperation>(operation, fieldName, groupPath)
