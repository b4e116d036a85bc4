package com.quavilio.operations.upload.node.report

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.DralaLioPointMeasurement
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import app.upload.scouting2.DralaLioPointMeasurementNode

class MeasurementNode(
        parent: UploadableNode<*>,
        dao: AbstractChildSyncItemDAO<DralaLioPointMeasurement>
) : ChildNode<DralaLioPointMeasurement>(parent, dao) {

    /**
     * Uses the v3b prefix, unlike the v3 prefix of its sibling point and issue nodes.
     */
    override val apiDescription: ApiDescription = ApiDescription("/api/v3b/", "scout_report_point_measurements")

    /**
     * Lazy, so the child node is built only when first requested.
     */
    override val children: List<UploadableNode<*>> by lazy {
        listOfChildren(DralaLioPointMeasurementNode::class.java)
    }
}
