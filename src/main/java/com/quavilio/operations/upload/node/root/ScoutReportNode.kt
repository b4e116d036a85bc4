/*
 * Upload-tree root for scout reports: they are sent to the field_scout_reports resource, with
 * report points as child nodes.
 */
package com.quavilio.operations.upload.node.root

import com.quavilio.operations.db.dao.ScoutReportDAO
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import database.DatabaseProvider
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.report.ReportPointNode
import sync.dependency.ScoutReportFieldDependency

class ScoutReportNode(dao: AbstractSyncItemDAO<ScoutReport>, apiId: Int) : RootNode<ScoutReport>(dao, apiId) {

    /**
     * Read from DatabaseProvider rather than from the constructor's dao argument.
     */
    override val dao: ScoutReportDAO = DatabaseProvider.instance.scoutReportDao

    override val apiDescription = ApiDescription("/api/v3b/", "field_scout_reports")

    override val children: List<UploadableNode<*>> by lazy { listOfChildren(ReportPointNode::class.java) }

    override fun installDependency(entity: SyncEntity) {
        if (entity !is ScoutReport) return
        val fieldLocalId = entity.fieldLocalId
        // Only a report linked to a stored field (local id above zero) gets a field dependency;
        // otherwise the dependency is left as it was.
        if (fieldLocalId > 0) dependency = ScoutReportFieldDependency(fieldLocalId)
    }
}
