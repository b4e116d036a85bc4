/*
 * Deletes one agro recommendation together with the agro operations linked to it. Both deletions
 * run inside a single database transaction, so either both are removed or neither is.
 */
package cleanup

import app.operations.data.queryByForeignEntity
import com.quavilio.operations.db.DAOHelper
import com.j256.ormlite.misc.TransactionManager

class AgroRecommendationCleanup(private val daoHelper: DAOHelper) : SyncCleanup() {
    override fun cleanup(id: Int) {
        TransactionManager.callInTransaction(daoHelper.connectionSource) {
            removeRecommendation(id)
        }
    }

    private fun removeRecommendation(id: Int): Int {
        val recommendation = daoHelper.agroRecommendationDao.getById(id)
        val operationDAO = daoHelper.agroOperationDao
        // Builds the operation delete query from the recommendation's local id and server id and
        // their matching column names.
        val deleteBuilder = operationDAO.queryByForeignEntity(
            recommendation.id, recommendation.serverId,
                "agro_recommendation_local_id",
                "agro_recommendation_server_id", true)
        operationDAO.delete(deleteBuilder)
        return daoHelper.agroRecommendationDao.deleteById(id)
    }
}
