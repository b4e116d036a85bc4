/*
 * Looks up agro recommendations, which are children of scout reports linked through a pair of
 * local and server id columns.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractChildSyncItemDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.j256.ormlite.support.ConnectionSource
import app.operations.data.queryByForeignEntity
import app.fieldmodel.ColumnAlias
import java.sql.SQLException

class AgroRecommendationDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource,
                            dataClass: Class<AgroRecommendation>) :
    AbstractChildSyncItemDAO<AgroRecommendation>(connectionSource, dataClass) {

    /**
     * The local and server column pair that ties each recommendation to its parent scout report;
     * getParentColumn hands it to the base class.
     */
    private val parentKeys = ColumnAlias(
        "field_scout_report_local_id",
        "field_scout_report_server_id")

    override fun getParentColumn(): ColumnAlias {
        return parentKeys
    }

    override fun getById(id: Long): AgroRecommendation {
        return super.getById(id) ?: AgroRecommendation()
    }

    /**
     * The server id wins when both ids are set: an operation with server id 12 and local id 5
     * resolves through server id 12. When neither id is positive, a new empty recommendation is
     * returned.
     */
    fun findForOperation(operation: AgroOperation): AgroRecommendation {
        return if(operation.recommendationServerId > 0) {
            requireByServerId(operation.recommendationServerId)
        }else if(operation.recommendationLocalId > 0) {
            getById(operation.recommendationLocalId.toLong())
        }else{
            AgroRecommendation()
        }
    }

    /**
     * Matches the report's local id and server id against the two parent columns.
     */
    fun listForReport(report: ScoutReport): List<AgroRecommendation> {
        return queryByForeignEntity(
            report.id,
            report.serverId,
            "field_scout_report_local_id",
            "field_scout_report_server_id",
            true)
    }
}
