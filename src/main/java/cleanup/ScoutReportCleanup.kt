/*
 * Deletes a scout report by id through ScoutReportHelper.writeScoutReport, which hands each
 * affected entity and its DAO to the strategy given here. cleanup uses a hard-delete strategy with
 * the flag true, and cleanupSoft uses a soft-delete strategy with the flag false. Both treat
 * entities the same way: recommendations are detached and updated, photos lose their stored file
 * before the base strategy runs, and everything else goes straight to the base strategy. An
 * SQLException is logged and not rethrown, so callers cannot tell whether the cleanup finished.
 */
package cleanup

import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.db.dao.ScoutReportDAO
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.SyncEntity
import analytics.Logger
import threats.ScoutReportHelper
import java.sql.SQLException

class ScoutReportCleanup(private val storageManager: StorageManager) : SyncCleanup() {
    override fun cleanup(id: Int) {
        try {
            // The anonymous strategy only changes which entities the base HardDeleteStrategy
            // handles; the helper decides which entities it visits.
            ScoutReportHelper.writeScoutReport(id, true, object : HardDeleteStrategy() {
                override fun <T : SyncEntity> applyItem(entity: T, dao: AbstractSyncItemDAO<T>) {
                    when (entity) {
                        // Recommendations are kept and only detached from the report
                        is AgroRecommendation -> {
                            resetScoutReportIds(entity)
                            dao.update(entity)
                        }
                        is Photo -> {
                            // The photo file is removed first, while the photo entity is still in
                            // hand to look up its path through the storage manager.
                            deletePhotoFile(entity)
                            super.applyItem(entity, dao)
                        }
                        else -> {
                            super.applyItem(entity, dao)
                        }
                    }
                }
            })
        } catch (e: SQLException) {
            // The error is swallowed here, so a failed cleanup leaves the report and whatever was
            // already processed as they are.
            Logger.logError(ScoutReportDAO::class.java, e)
        }
    }

    fun cleanupSoft(id: Int) {
        try {
            // Same per-entity rules as cleanup, but the base SoftDeleteStrategy is used and the
            // helper gets false.
            ScoutReportHelper.writeScoutReport(id, false, object : SoftDeleteStrategy() {
                override fun <T : SyncEntity> applyItem(entity: T, dao: AbstractSyncItemDAO<T>) {
                    when (entity) {
                        is AgroRecommendation -> {
                            resetScoutReportIds(entity)
                            dao.update(entity)
                        }
                        is Photo -> {
                            deletePhotoFile(entity)
                            super.applyItem(entity, dao)
                        }
                        else -> {
                            super.applyItem(entity, dao)
                        }
                    }
                }
            })
        } catch (e: SQLException) {
            Logger.logError(ScoutReportDAO::class.java, e)
        }
    }

    private fun resetScoutReportIds(recommendation: AgroRecommendation) {
        // Zeroing both the server and local report ids unlinks the recommendation from the report,
        // whichever id it was linked by.
        recommendation.scoutReportServerId = 0
        recommendation.scoutReportLocalId = 0
    }

    private fun deletePhotoFile(photo: Photo) {
        val file = storageManager.getPhotoFile(photo)
        file.delete()
    }
}
