/*
 * Describes one leaf of the upload tree: plant-part rows of a point issue, read through the given
 * child DAO and sent beneath the parent node that owns them.
 */
package app.upload.scouting2

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode

/**
 * ChildNode receives the parent and DAO unchanged.
 */
class ScoutReportPointIssuePlantPartNode(
    parent: UploadableNode<*>,
    dao: AbstractChildSyncItemDAO<ScoutReportPointIssuePlantPart>
) : ChildNode<ScoutReportPointIssuePlantPart>(parent, dao) {
    /**
     * Leaf node: no children, uploaded to scout_report_point_issue_plant_parts under /api/v3/
     * beneath its parent.
     */
    override val children: List<UploadableNode<*>> = listOf()
    override val apiDescription: ApiDescription = ApiDescription(
        "/api/v3/",
        "scout_report_point_issue_plant_parts"
    )
}
