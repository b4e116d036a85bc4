/*
 * Reads the measurement-type assignments of report templates from the local database.
 * ScoutReportTemplateDAO turns the rows from getByTemplateId into a ReportTemplate's type and
 * required-type lists.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutReportTemplateMeasurementTypeAssignment
import java.sql.SQLException

class ScoutReportTemplateMeasurementTypeAssignmentDAO @Throws(SQLException::class) constructor(
    connectionSource: ConnectionSource, dataClass: Class<ScoutReportTemplateMeasurementTypeAssignment>
) : AbstractDAO<ScoutReportTemplateMeasurementTypeAssignment>(connectionSource, dataClass) {

    /**
     * A missing id gives a new empty assignment rather than null.
     */
    override fun getById(id: Long): ScoutReportTemplateMeasurementTypeAssignment =
        super.getById(id) ?: ScoutReportTemplateMeasurementTypeAssignment()

    /**
     * The measurement types of a template in assignment order; errors are logged and give an
     * empty list.
     */
    fun getByTemplateId(templateId: Int): List<ScoutReportTemplateMeasurementTypeAssignment> = try {
        // Ascending id is the assignment order; associateWith in ScoutReportTemplateDAO keeps
        // insertion order, so the template's type lists follow it too.
        queryBuilder().orderBy("id", true).where()
            .eq(ScoutReportTemplateMeasurementTypeAssignment.SCOUT_REPORT_TEMPLATE_ID, templateId).query()
    } catch (e: SQLException) {
        Logger.logException(ScoutReportTemplateMeasurementTypeAssignmentDAO::class.java, e)
        emptyList()
    }
}
