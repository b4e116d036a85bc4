package com.quavilio.operations.upload.node.report

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.DralaLioPointIssue
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import app.upload.scouting2.DralaLioPointIssuePhotoNode
import app.upload.scouting2.DralaLioPointIssuePlantPartNode

/**
 * Each issue carries its own photos and plant parts as children.
 */
class IssueNode(parent: UploadableNode<*>, dao: AbstractChildSyncItemDAO<DralaLioPointIssue>) : ChildNode<DralaLioPointIssue>(parent, dao) {

    /**
     * Lazy, so the child nodes are created on first access rather than while this node is being
     * constructed.
     */
    override val children: List<UploadableNode<*>> by lazy { listOfChildren(DralaLioPointIssuePhotoNode::class.java, DralaLioPointIssuePlantPartNode::class.java) }

    override val apiDescription = ApiDescription("/api/v3/", "scout_report_point_issues") // /api/v3/scout_report_point_issues
}
