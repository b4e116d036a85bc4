/*
 * Finds the agro operations tied, through their recommendations, to one scout report. The raw SQL
 * returns only operation ids, and getByIds2 then loads the full operations. Any SQLException is
 * logged and gives an empty list.
 */
package app.operations.data

import analytics.Logger
import com.quavilio.operations.db.dao.AgroOperationDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import java.sql.SQLException

fun AgroOperationDAO.getByReportRecommendationId(scoutReport: ScoutReport): List<AgroOperation> {

    val scoutReportServerId = scoutReport.serverId

    val scoutReportLocalId = scoutReport.id

    // Each match is on either the server id or the local id, and a zero id counts as unset. Take a
    // report with serverId 0 and id 5: the server branch fails its "<> 0" test, so only
    // recommendations with field_scout_report_local_id 5 match.
    val query = "" +

        "SELECT agro_operation.id FROM agro_operation" + "\n" +

        " JOIN agro_recommendation ON " +

        "(agro_operation.agro_recommendation_server_id = agro_recommendation.server_id AND agro_recommendation.server_id <> 0)" + "\n" +

        " OR (agro_operation.agro_recommendation_local_id = agro_recommendation.id AND agro_recommendation.id <> 0)" + "\n" +

        " WHERE " +

        "((agro_recommendation.field_scout_report_server_id = $scoutReportServerId AND $scoutReportServerId <> 0) " +

        "OR (agro_recommendation.field_scout_report_local_id = $scoutReportLocalId AND $scoutReportLocalId <> 0)) " +

        ""

    return try {

        // Each raw row holds one column, the operation id, as a string.
        val operationIds = queryRaw(query).results.map { it.first().toInt() }

        getByIds2(operationIds)

    } catch (error: SQLException) {

        Logger.logError(AgroOperationDAO::class.java, "error while getting operations", error)

        ArrayList()
    }
}
