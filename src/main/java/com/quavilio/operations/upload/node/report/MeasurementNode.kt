/*
 * Declares the upload tree child node for scout report point measurements, which has one further
 * node type below it.
 */
package com.quavilio.operations.upload.node.report

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.upload.node.ChildNode
import com.quavilio.operations.upload.node.UploadableNode
import app.upload.scouting2.ScoutReportPointMeasurementNode

class MeasurementNode(
        parent: UploadableNode<*>,
        dao: AbstractChildSyncItemDAO<ScoutReportPointMeasurement>
) : ChildNode<ScoutReportPointMeasurement>(parent, dao) {

    /**
     * This endpoint uses the /api/v3b/ prefix, not the /api/v3/ prefix of the issue and report
     * point nodes.
     */
    override val apiDescription: ApiDescription = ApiDescription("/api/v3b/", "scout_report_point_measurements")

    /**
     * Built on first read, not during construction.
     */
    override val children: List<UploadableNode<*>> by lazy {
        listOfChildren(ScoutReportPointMeasurementNode::class.java)
    }
}
