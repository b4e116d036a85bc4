/*
 * Declares the upload tree node for scout report point issues, a child of another node, which
 * posts to the scout_report_point_issues endpoint under /api/v3/ and has photo and plant part
 * nodes below it.
 */
package com.quavilio.operations.upload.node.report

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import app.upload.scouting2.ScoutReportPointIssuePhotoNode
import app.upload.scouting2.ScoutReportPointIssuePlantPartNode

class IssueNode(parent: UploadableNode<*>, dao: AbstractChildSyncItemDAO<ScoutReportPointIssue>) : ChildNode<ScoutReportPointIssue>(parent, dao) {

    /**
     * The lazy delegate means listOfChildren runs only when children is first read, not while the
     * node is constructed.
     */
    override val children: List<UploadableNode<*>> by lazy { listOfChildren(ScoutReportPointIssuePhotoNode::class.java, ScoutReportPointIssuePlantPartNode::class.java) }

    override val apiDescription = ApiDescription("/api/v3/", "scout_report_point_issues") // /api/v3/scout_report_point_issues
}
