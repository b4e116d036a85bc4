/*
 * Deletes a single scouting task by id inside a transaction; the deleted-row count is returned
 * internally but not used.
 */
package cleanup

import com.quavilio.operations.db.DAOHelper
import com.j256.ormlite.misc.TransactionManager

class LocalCleanup(private val daoHelper: DAOHelper) : SyncCleanup() {
    override fun cleanup(id: Int) {
        TransactionManager.callInTransaction(daoHelper.connectionSource) {
            removeLocal(id)
        }
    }

    private fun removeLocal(id: Int): Int {
        return daoHelper.scoutingTaskDao.deleteById(id)
    }
}
