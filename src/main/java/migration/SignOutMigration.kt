/*
 * Records how many uploads are still pending, then signs the user out. Failures in counting or in
 * analytics are logged and do not stop the sign-out.
 */
package migration

import analytics.AnalyticsTracker
import analytics.Logger
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.migration.DefaultMigrationExecutor
import com.quavilio.operations.service.signout.SignOutTask
import database.DatabaseProvider

class SignOutMigration {
    private fun logMigrationState() {
        // If the count fails, the string "failed" is sent to analytics in place of a number.
        val pendingUploads = try {
            DatabaseProvider.get().countPendingUploads().toString()
        } catch (e: Exception) {
            Logger.logError(DefaultMigrationExecutor::class.java, e)
            "failed"
        }
        // Guarded on its own so an analytics error cannot block runSignOut.
        try {
            AnalyticsTracker.instance().logEvent("forget_old_version", "upload_pending", pendingUploads)
        } catch (e: Exception) {
            Logger.logError(DefaultMigrationExecutor::class.java, e)
        }
    }

    /**
     * Logs the pending-upload count first, so it is taken before signOut runs.
     */
    suspend fun runSignOut() {
        logMigrationState()
        SignOutTask(CropioApplication.requireInstance()).signOut(null)
    }
}
