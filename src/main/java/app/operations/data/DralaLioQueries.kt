package app.operations.data

import com.quavilio.operations.db.dao.DralaLioDAO
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.DralaLio

fun DralaLioDAO.getByAgroRecommendation(recommendation: AgroRecommendation): DralaLio =

    when {

        // The server id wins over the local id. With neither set, a new empty DralaLio is
        // returned instead of null.
        recommendation.dralaLioServerId > 0 -> requireByServerId(recommendation.dralaLioServerId)

        recommendation.dralaLioLocalId > 0 -> getById(recommendation.dralaLioLocalId.toLong())

        else -> DralaLio()
    }

fun DralaLioDAO.getByTaskServerId(taskServerId: Int): DralaLio? {

    val query1 = queryBuilder().where()

    val findReports = query1.eq("scouting_task_server_id", taskServerId).and().eq("deleted", "false")

    // First non-deleted report for the task, or null.
    return findReports.query().firstOrNull()
}
