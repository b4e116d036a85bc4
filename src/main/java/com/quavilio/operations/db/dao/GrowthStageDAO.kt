/*
 * Looks up growth stages: getById gives an empty GrowthStage for a missing id, and
 * searchByScaleAndQuery matches a text fragment within one scale, sorted by name in descending
 * order.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.GrowthStage
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException

class GrowthStageDAO(connectionSource: ConnectionSource, dataClass: Class<GrowthStage>) : AbstractDAO<GrowthStage>(connectionSource, dataClass) {

    override fun getById(id: Long): GrowthStage {
        return super.getById(id) ?: GrowthStage()
    }

    fun searchByScaleAndQuery(scaleId: Int, query: String): List<GrowthStage> {
        return try {
            val qb = queryBuilder().orderBy("name", false)
            // scale matches and (localized name or code contains the query)
            qb.where().apply {
                eq("growth_scale_id", scaleId)
                like("localized_name", "%$query%")
                like("code", "%$query%")
                // Where clauses act as a stack: or(2) merges the two likes, then and(2) joins that
                // result with the scale match.
                or(2)
                and(2)
            }
            qb.query() ?: ArrayList()
        } catch (e: SQLException) {
            // SQL errors are logged and produce an empty list.
            Logger.logError(GrowthStageDAO::class.java, "error while getting growth stages", e)
            ArrayList()
        }
    }

}
