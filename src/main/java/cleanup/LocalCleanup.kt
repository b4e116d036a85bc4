package cleanup

import com.quavilio.operations.db.DAOHelper
import hi.e_2

class LocalCleanup(private val daoHelper: DAOHelper) : SyncCleanup() {
    override fun cleanup(id: Int) {
        e_2.b(daoHelper.connectionSource) {
            removeLocal(id)
        }
    }

    private fun removeLocal(id: Int): Int {
        // Only the scouting task row is removed. The returned count is dropped by cleanup.
        return daoHelper.scoutingTaskDao.deleteById(id)
    }
}
