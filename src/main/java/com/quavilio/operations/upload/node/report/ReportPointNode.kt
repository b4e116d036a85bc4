/*
 * Declares the upload tree child node for scout report points, which posts to
 * /api/v3/scout_report_points and has three child node types below it.
 */
package com.quavilio.operations.upload.node.report

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import app.upload.scouting2.ScoutReportPointNode

class ReportPointNode(parent: UploadableNode<*>, dao: AbstractChildSyncItemDAO<ScoutReportPoint>) : ChildNode<ScoutReportPoint>(parent, dao) {

    /**
     * Lists the point, measurement and issue child nodes, resolved lazily on the first read of
     * children.
     */
    override val children: List<UploadableNode<*>> by lazy { listOfChildren(ScoutReportPointNode::class.java, MeasurementNode::class.java, IssueNode::class.java) }

    override val apiDescription: ApiDescription = ApiDescription("/api/v3/", "scout_report_points")    // /api/v3/scout_report_points
}
