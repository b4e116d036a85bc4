package com.quavilio.operations.upload.node.root

import com.quavilio.operations.db.dao.DralaLioDAO
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import database.DatabaseProvider
import com.quavilio.operations.remote.api.model.DralaLio
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.report.ReportPointNode
import sync.dependency.DralaLioFieldDependency

class DralaLioNode(dao: AbstractSyncItemDAO<DralaLio>, apiId: Int) : RootNode<DralaLio>(dao, apiId) {

    /**
     * This class's dao comes from DatabaseProvider; the constructor argument is passed only to
     * RootNode.
     */
    override val dao: DralaLioDAO = DatabaseProvider.instance.dralaLioDao

    override val apiDescription = ApiDescription("/api/v3b/", "field_scout_reports")

    override val children: List<UploadableNode<*>> by lazy { listOfChildren(ReportPointNode::class.java) }

    /**
     * Entities other than DralaLio are ignored.
     */
    override fun installDependency(entity: SyncEntity) {
        if (entity !is DralaLio) return
        val fieldLocalId = entity.fieldLocalId
        // Any positive field local id adds a field dependency; unlike AgroOperationNode, no server
        // id is checked first.
        if (fieldLocalId > 0) dependency = DralaLioFieldDependency(fieldLocalId)
    }
}
