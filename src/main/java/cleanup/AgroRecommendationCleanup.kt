package cleanup

import app.operations.data.queryByForeignEntity
import com.quavilio.operations.db.DAOHelper
import hi.e_2

class AgroRecommendationCleanup(private val daoHelper: DAOHelper) : SyncCleanup() {
    override fun cleanup(id: Int) {
        e_2.b(daoHelper.connectionSource) {
            removeRecommendation(id)
        }
    }

    private fun removeRecommendation(id: Int): Int {
        val recommendation = daoHelper.agroRecommendationDao.getById(id)
        val operationDAO = daoHelper.agroOperationDao
        // Child operations are matched through both the local-id and the server-id columns of the
        // recommendation. They are removed before the delete by id.
        val deleteBuilder = operationDAO.queryByForeignEntity(
            recommendation.id, recommendation.serverId,
                "agro_recommendation_local_id",
                "agro_recommendation_server_id", true)
        operationDAO.deleteAll(deleteBuilder)
        return operationDAO.deleteById(id)
    }
}
