/*
 * Runs a version migration inside an Android foreground service and publishes its progress through
 * a process-wide LiveData held in the companion object. Callers use start() to launch the service
 * and getStateLiveData() to observe it. onCreate posts an ongoing notification, then runs
 * migrate() on the lifecycle scope and stops the service when it returns. migrate() moves the
 * state to Loading and then to either Success or Inactive with a user-facing message.
 */
package com.quavilio.operations.service.migration

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import analytics.Logger
import com.quavilio.operations.db.DbUpdater
import com.quavilio.operations.migration.DefaultMigrationExecutor
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.ui.migration.MigrationActivity
import com.cynorix.cropio.R
import kotlinx.coroutines.launch
import migration.VersionMigration
import notifications.Notifications

class MigrationService : LifecycleService() {

    companion object {

        /**
         * Lives in the companion, so observers keep seeing the last state after the service
         * instance is destroyed.
         */
        private val state: MutableLiveData<MigrationState> = MutableLiveData()

        fun getStateLiveData(): LiveData<MigrationState> {
            return state
        }

        fun start(context: Context) {
            val startIntent = Intent(context, MigrationService::class.java)
            // startForegroundService obliges the service to call startForeground promptly, which
            // onCreate does before launching the migration.
            ContextCompat.startForegroundService(context, startIntent)
        }
    }

    private fun postError(e: Exception) {
        Logger.logError(MigrationService::class.java, e)
        val messageId: Int
        // Maps known failure types to specific messages; any other exception gets the generic
        // unknown-error text.
        messageId = when (e) {
            is Migration.MigrationNeedsNetworkException -> R.string.network_required
            is DbUpdater.DatabaseUpdateException -> R.string.db_migration_failed
            is RetrofitException -> R.string.status_network_error
            else -> R.string.unknown_error
        }
        state.value = MigrationState.Inactive(getString(messageId))
    }

    sealed class MigrationState {
        data class Inactive(val message: String?) : MigrationState()
        object Loading : MigrationState()
        object Success : MigrationState()
    }

    private suspend fun migrate() {
        state.value = MigrationState.Loading
        try {
            val versions = VersionMigration
            val result = DefaultMigrationExecutor
                .migrate(
                    versions.getCurrentVersion(),
                    versions.getTargetVersion()
                )
            // The resulting version is saved whenever a result exists, even one that also carries
            // an error.
            result?.let { VersionMigration.setVersion(it.resultingVersion) }
            // A null result skips both branches above and is reported as Success.
            result?.e?.let { postError(it) } ?: run {
                state.setValue(MigrationState.Success)
            }
        }
         catch (e: Exception) {
            Logger.logError(MigrationService::class.java, e)
            state.value = MigrationState.Inactive(getString(R.string.unknown_error))
        }
    }

    override fun onCreate() {
        super.onCreate()

        val intent = Intent(this, MigrationActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val migrationNotification: Notification = NotificationCompat
            .Builder(this, "default_channel")
            .setProgress(0, 0, true)
            .setContentTitle(getString(R.string.migration_in_progress))
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_stat_c_letter)
            .setOngoing(true)
            .build()

        this.startForeground(Notifications.N_MIGRATION_ID, migrationNotification)

        // lifecycleScope runs on the main thread, which the direct state.value writes need;
        // stopSelf runs only after migrate finishes.
        lifecycleScope.launch {
            this@MigrationService.migrate()
            this@MigrationService.stopSelf()
        }
    }

    /**
     * The migration starts in onCreate, so repeated start calls while the service is alive do not
     * run it again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }
}
