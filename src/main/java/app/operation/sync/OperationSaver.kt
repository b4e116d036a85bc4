/*
 * Persists an agro operation and its mix items to the local database, inserting new operations and
 * updating existing ones.
 */
package app.operation.sync

import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.MixItem
import database.DatabaseProvider

object OperationSaver {
    /**
     * For items that have an id, copies factAmount from the stored row when that row's id is
     * nonzero, so locally recorded fact amounts survive the save.
     */
    private fun copyFactAmounts(list: List<MixItem>) {
        val dataBaseHelper = DatabaseProvider.provideDBHelper()
        list.forEach {
            if (it.id != 0) {
                val localSaved = dataBaseHelper.mixItemDao.getById(it.id)
                if (localSaved.id != 0) {
                    it.factAmount = localSaved.factAmount
                }
            }
        }
    }

    fun save(agroOperation: AgroOperation) {
        val dataBaseHelper = DatabaseProvider.provideDBHelper()
        val isNewOperation = agroOperation.id == 0
        val agroOperationDao = dataBaseHelper.agroOperationDao
        // An id of 0 marks a new operation. Its recommendation is inserted first so that its id
        // can be stored as recommendationLocalId before the operation row is written.
        if (isNewOperation) {
            agroOperation.agroRecommendation?.let {
                dataBaseHelper.agroRecommendationDao.insertQuietly(it)
                agroOperation.recommendationLocalId = it.id
            }
            agroOperationDao.insertQuietly(agroOperation)
        } else {
            agroOperationDao.update(agroOperation)
        }

        val mixItems = agroOperation.mixItems
        mixItems.forEach {
            // Only mix items without an id are linked to the operation's current local and server
            // ids and flagged as modified.
            if (it.id == 0) {
                it.localOperationId = agroOperation.id
                it.serverOperationId = agroOperation.serverId
                it.updateModifiedStatus()
            }
        }
        if (agroOperation.applicationType == "mtfmi_applications") {
            copyFactAmounts(mixItems)
        }
        dataBaseHelper.mixItemDao.createOrUpdateAllInTransaction(mixItems)
    }
}
