/*
 * Converts remote scouting-task models into report data objects. The task mapper looks up its
 * template through a DAO and copies the id and deletion flag through the shared EntityData helper.
 */
package app.dralalio

import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.ScoutingTaskPoint
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.ui.scout.report.data.model.ReportTaskData
import com.quavilio.operations.ui.scout.report.data.model.base.EntityData
import database.DatabaseProvider
import threats.ReportEnumMapper

/**
 * Only id and isDeleted are copied, so other fields keep whatever the caller set.
 */
fun EntityData.copyCommonProperties(entity: SyncEntity) {
    id = entity.id
    isDeleted = entity.isDeleted
}

fun ScoutingTaskPoint.toData(): ReportTaskData.Point {
    val point = ReportTaskData.Point(LatLngModel(this.latitude, this.longitude))
    point.id = id
    point.description = this.description
    return point
}

fun ScoutingTask.toData(daoHelper: DAOHelper = DatabaseProvider.getDaoHelper()): ReportTaskData {
    // A null templateId skips the database query and leaves the template null; otherwise the id is
    // converted with toLong before lookup.
    val template = templateId?.let { daoHelper.scoutReportTemplateDao.getByServerId(it.toLong()) }
    val data = ReportTaskData(parseStartTime(), parseEndTime(), ReportEnumMapper.parseStatus(this.status), template, this.season)
    data.copyCommonProperties(this)
    data.description = this.description
    return data
}
