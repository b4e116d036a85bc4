/*
 * Loads one operation by id through the shared DAO helper, then looks up its recommendation and
 * its mix items from the loaded operation, and hands all of them to the writer. Each record goes
 * through validate on its own, and then its group goes through validateAll together with the DAO
 * it was read from. The recommendation is passed first, the mix items next and the operation last.
 */
package app.export.operation

import app.operations.data.SyncEntityValidator
import com.quavilio.operations.db.dao.AgroOperationDAO
import com.quavilio.operations.db.dao.AgroRecommendationDAO
import com.quavilio.operations.db.dao.MixItemDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.MixItem
import database.DatabaseProvider

object OperationExporter {
    /**
     * Passes the operation with [operationId], its recommendation and its mix
     * items to [writer], each group followed by its DAO.
     */
    @JvmStatic
    fun export(
        operationId: Int,
        writer: SyncEntityValidator,
    ) {
        val daoHelper = DatabaseProvider.getDaoHelper()
        val operationDAO: AgroOperationDAO = daoHelper.agroOperationDao
        val operation: AgroOperation = operationDAO.getById(operationId)

        val recommendationDAO: AgroRecommendationDAO = daoHelper.agroRecommendationDao
        val recommendation: AgroRecommendation = recommendationDAO.findForOperation(operation)
        writer.validate(recommendation)
        writer.validateAll(listOf(recommendation), recommendationDAO)

        // Mix items
        val mixItemDAO: MixItemDAO = daoHelper.mixItemDao
        // An empty list skips the loop, but validateAll is still called with that empty list.
        val mixItems: List<MixItem> = mixItemDAO.findByAgroOperation(operation)
        for (mixItem in mixItems) {
            writer.validate(mixItem)
        }
        writer.validateAll(mixItems, mixItemDAO)

        writer.validate(operation)
        writer.validateAll(listOf(operation), operationDAO)
    }
}
