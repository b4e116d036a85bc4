/*
 * Reads rows that link growth scales to crops. getById never returns null, findByCropId logs SQL
 * errors and returns an empty list, and hasAssignment counts the rows for one scale and crop pair
 * in raw SQL.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.GrowthScaleCropAssignment
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException

class GrowthScaleCropAssignmentDAO(connectionSource: ConnectionSource, dataClass: Class<GrowthScaleCropAssignment>) :
        AbstractDAO<GrowthScaleCropAssignment>(connectionSource, dataClass) {

    override fun getById(id: Long): GrowthScaleCropAssignment {
        return super.getById(id) ?: GrowthScaleCropAssignment()
    }

    fun findByCropId(cropId: Int): List<GrowthScaleCropAssignment> {
        return try {
            queryBuilder()
                    .where()
                    .eq("crop_id", cropId)
                    .query() ?: ArrayList()
        } catch (ex: SQLException) {
            Logger.logException(GrowthScaleCropAssignmentDAO::class.java, ex)
            ArrayList()
        }
    }

    fun hasAssignment(growthScaleId: Int, cropId: Int): Boolean {
        val request = "\n            SELECT COUNT(*) FROM growth_scale_crop_assignment\n" +
                "            WHERE crop_id = $cropId AND growth_scale_id = $growthScaleId\n" +
                "        "
        val raw = this.queryRaw(request.trimIndent())
        // firstResult is the single result row as strings, and its COUNT value is parsed, so "2"
        // gives true and "0" gives false. Errors here are not caught.
        val result = raw.firstResult[0]
        return result.toInt() != 0
    }
}
