package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutReportTemplate
import com.quavilio.operations.remote.api.model.ScoutReportTemplateCropAssignment
import com.quavilio.operations.remote.api.model.NameEntity
import com.quavilio.operations.ui.scout.report.data.model.ReportTemplate
import database.DatabaseProvider
import java.sql.SQLException

class ScoutReportTemplateDAO @Throws(SQLException::class) constructor(
    connectionSource: ConnectionSource, dataClass: Class<ScoutReportTemplate>
) : AbstractDAO<ScoutReportTemplate>(connectionSource, dataClass) {

    /**
     * Template rows keep the server id as their id. Null when no such template is stored.
     */
    fun getByServerId(serverId: Long): ReportTemplate? = super.getById(serverId)?.let { toReportTemplate(it) }

    /**
     * Templates for the crop that the field grows in the chosen season, i.e. those with a crop
     * assignment for cropId. A cropId of 0 (no crop known) gives the templates meant for no
     * particular crop. Errors are logged and give an empty list.
     */
    fun getByFieldId(cropId: Int): List<ReportTemplate> = try {
        val assignedTemplates = DatabaseProvider.getDaoHelper().scoutReportTemplateCropAssignmentDao.queryBuilder()
            .selectColumns(ScoutReportTemplateCropAssignment.SCOUT_REPORT_TEMPLATE_ID)
        val qb = queryBuilder().orderBy(NameEntity.NAME, true)
        if (cropId > 0) {
            assignedTemplates.where().eq(ScoutReportTemplateCropAssignment.CROP_ID, cropId)
            qb.where().`in`("id", assignedTemplates)
        } else {
            qb.where().notIn("id", assignedTemplates)
        }
        qb.query().map { toReportTemplate(it) }
    } catch (e: SQLException) {
        Logger.logException(ScoutReportTemplateDAO::class.java, e)
        emptyList()
    }

    /** The template with its measurement types; requiredTypes holds those marked required. */
    private fun toReportTemplate(template: ScoutReportTemplate): ReportTemplate {
        val helper = DatabaseProvider.getDaoHelper()
        val assignments = helper.scoutReportTemplateMeasurementTypeAssignmentDao.getByTemplateId(template.id)
        // The assignment's cropId column holds the measurement type id.
        val types = assignments.associateWith { helper.scoutReportMeasurementTypeDao.getReportMeasurementType(it.cropId) }
        return ReportTemplate(
            template.name,
            template.description ?: "",
            types.values.toList(),
            types.filterKeys { it.required }.values.toList(),
            template.id
        )
    }
}
