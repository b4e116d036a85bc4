package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.DralaLioTemplateMeasurementTypeAssignment
import java.sql.SQLException

class DralaLioTemplateMeasurementTypeAssignmentDAO @Throws(SQLException::class) constructor(
    connectionSource: ConnectionSource, dataClass: Class<DralaLioTemplateMeasurementTypeAssignment>
) : AbstractDAO<DralaLioTemplateMeasurementTypeAssignment>(connectionSource, dataClass) {

    override fun getById(id: Long): DralaLioTemplateMeasurementTypeAssignment =
        super.getById(id) ?: DralaLioTemplateMeasurementTypeAssignment()

    /**
     * The measurement types of a template in assignment order; errors are logged and give an
     * empty list.
     */
    fun getByTemplateId(templateId: Int): List<DralaLioTemplateMeasurementTypeAssignment> = try {
        queryBuilder().orderBy("id", true).where()
            .eq(DralaLioTemplateMeasurementTypeAssignment.SCOUT_REPORT_TEMPLATE_ID, templateId).query()
    } catch (e: SQLException) {
        Logger.logException(DralaLioTemplateMeasurementTypeAssignmentDAO::class.java, e)
        emptyList()
    }
}
