package daomethods

import com.quavilio.operations.remote.api.model.SyncEntity
import identifiers.ParentIdPair

/** Finds the stored children of one parent entity. */
interface ChildIdFinder<T : SyncEntity> {
    fun findChildIds(parentIds: ParentIdPair): List<ParentIdPair>
}
