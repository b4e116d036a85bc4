package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.DralaLioTemplateCropAssignment
import java.sql.SQLException

class DralaLioTemplateCropAssignmentDAO @Throws(SQLException::class) constructor(
    connectionSource: ConnectionSource, dataClass: Class<DralaLioTemplateCropAssignment>
) : AbstractDAO<DralaLioTemplateCropAssignment>(connectionSource, dataClass) {

    override fun getById(id: Long): DralaLioTemplateCropAssignment =
        super.getById(id) ?: DralaLioTemplateCropAssignment()

    /**
     * Ids of the crops a template is meant for; errors are logged and give an empty list.
     */
    fun getCropIds(templateId: Int): List<Int> = try {
        queryBuilder().where().eq(DralaLioTemplateCropAssignment.SCOUT_REPORT_TEMPLATE_ID, templateId)
            .query().map { it.cropId }
    } catch (e: SQLException) {
        Logger.logException(DralaLioTemplateCropAssignmentDAO::class.java, e)
        emptyList()
    }
}
