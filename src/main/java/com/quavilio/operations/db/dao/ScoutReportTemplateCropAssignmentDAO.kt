/*
 * Reads report-template crop assignments from the local database through AbstractDAO. getById
 * never returns null, and getCropIds maps a template's assignment rows to their crop ids.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutReportTemplateCropAssignment
import java.sql.SQLException

class ScoutReportTemplateCropAssignmentDAO @Throws(SQLException::class) constructor(
    connectionSource: ConnectionSource, dataClass: Class<ScoutReportTemplateCropAssignment>
) : AbstractDAO<ScoutReportTemplateCropAssignment>(connectionSource, dataClass) {

    /**
     * A missing id gives a new empty ScoutReportTemplateCropAssignment, so callers need no null
     * check.
     */
    override fun getById(id: Long): ScoutReportTemplateCropAssignment =
        super.getById(id) ?: ScoutReportTemplateCropAssignment()

    /**
     * Ids of the crops a template is meant for; errors are logged and give an empty list.
     */
    fun getCropIds(templateId: Int): List<Int> = try {
        // Each assignment row of the template gives one crop id, duplicates kept; a template with
        // no rows gives an empty list.
        queryBuilder().where().eq(ScoutReportTemplateCropAssignment.SCOUT_REPORT_TEMPLATE_ID, templateId)
            .query().map { it.cropId }
    } catch (e: SQLException) {
        Logger.logException(ScoutReportTemplateCropAssignmentDAO::class.java, e)
        emptyList()
    }
}
