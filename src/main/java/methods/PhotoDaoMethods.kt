package methods

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.Photo
import daomethods.DaoMethods
import identifiers.ParentIdPair

/** Photos share one table for all parents, so only those of the node's photoable type count. */
class PhotoDaoMethods(
    private val dao: AbstractChildSyncItemDAO<Photo>,
    private val photoableType: String
) : DaoMethods<Photo> {
    override fun findChildIds(parentIds: ParentIdPair): List<ParentIdPair> =
        dao.itemIdsByParentIds(parentIds, mapOf(Photo.PHOTOABLE_TYPE to photoableType))
}
