/*
 * DAO extensions that find a scout report from a recommendation's stored ids, or from a scouting
 * task's server id.
 */
package app.operations.data

import com.quavilio.operations.db.dao.ScoutReportDAO
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.ScoutReport

fun ScoutReportDAO.getByAgroRecommendation(recommendation: AgroRecommendation): ScoutReport =

    when {

        // A server id wins over a local id. When neither is above zero, an empty new ScoutReport
        // comes back, not null.
        recommendation.scoutReportServerId > 0 -> requireByServerId(recommendation.scoutReportServerId)

        recommendation.scoutReportLocalId > 0 -> getById(recommendation.scoutReportLocalId.toLong())

        else -> ScoutReport()
    }

fun ScoutReportDAO.getByTaskServerId(taskServerId: Int): ScoutReport? {

    val query1 = queryBuilder().where()

    // Only reports not marked deleted match. The first result is used, and no result gives null.
    val findReports = query1.eq("scouting_task_server_id", taskServerId).and().eq("deleted", "false")

    return findReports.query().firstOrNull()
}
