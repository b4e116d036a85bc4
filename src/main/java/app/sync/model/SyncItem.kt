/*
 * Pairs a SyncEntity with its field name and group path; sealed, so a when over subclasses like
 * OperationItem can be exhaustive.
 */
package app.sync.model

import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.remote.api.model.SyncEntity

sealed class SyncItem<T : SyncEntity>(
    val entity: T,
    val fieldName: String,
    val groupPath: FieldGroupPathMaker.GroupWithPath
)
