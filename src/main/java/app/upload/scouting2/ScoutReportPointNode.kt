/*
 * A PhotoNode subclass that changes nothing but its photoableType value. The parent and DAO are
 * handed straight to PhotoNode.
 */
package app.upload.scouting2

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.report.PhotoNode

class ScoutReportPointNode(
    parent: UploadableNode<*>,
    dao: AbstractChildSyncItemDAO<Photo>
) : PhotoNode(parent, dao) {
    override val photoableType: String = "DralaLioPoint"
}
