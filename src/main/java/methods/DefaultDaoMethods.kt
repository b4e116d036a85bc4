package methods

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity
import daomethods.DaoMethods
import identifiers.ParentIdPair

/** Children are the rows whose parent column holds the parent's ids. */
open class DefaultDaoMethods<T : SyncEntity>(private val dao: AbstractChildSyncItemDAO<T>) : DaoMethods<T> {
    override fun findChildIds(parentIds: ParentIdPair): List<ParentIdPair> = dao.itemIdsByParentIds(parentIds)
}
