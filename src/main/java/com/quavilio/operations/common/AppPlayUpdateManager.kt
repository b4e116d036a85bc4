/*
 * Runs Play in-app flexible updates for one activity. Construction launches a coroutine that runs
 * onActivityStart each time the activity reaches STARTED. That method skips the check until a
 * stored timestamp has passed, then collects the update flow. It starts a flexible download when
 * an update is available and shows an install dialog once the download finishes. Choosing later in
 * the dialog pushes the next check one hour ahead. The activity has to forward its results to the
 * companion onActivityResult so that failed update flows get logged.
 */
package com.quavilio.operations.common

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Logger
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import com.cynorix.cropio.R
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppPlayUpdateManager(private val activity: AppCompatActivity) {

    companion object {
        private const val UPDATE_REQUEST_CODE = 67

        private fun logWarning(message: String) {
            Log.w("In-app update", message)
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, instance: AppPlayUpdateManager) {
            // RESULT_OK is left out, so only cancelled or failed update flows with this request
            // code reach the log.
            if (requestCode == UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
                instance.logFailure(resultCode)
            }
        }
    }

    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private val scope = activity.lifecycleScope

    init {
        scope.launch {
            // repeatOnLifecycle cancels the block when the activity drops below STARTED and runs
            // it again on the next start. Because of this, the update flow is never collected
            // while the activity is stopped.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) { onActivityStart() }
        }
    }

    private fun showUpdateDialog(updateInfo: AppUpdateResult.Downloaded) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_update_title)
            .setMessage(R.string.app_update_msg)
            .setPositiveButton(R.string.app_update_install) { _, _ ->
                scope.launch { updateInfo.completeUpdate() }
            }
            .setNegativeButton(R.string.app_update_later) { _, _ -> postponeUpdateCheck() }
            .show()
    }

    private fun shouldCheckUpdate(): Boolean {
        val nextCheck: Long = SharedPreferencesHandler.getInstance().minimumUpdateNotificationTime
        // For example, after postponing at time T this returns false until the current time is
        // later than T + 3,600,000 ms.
        return Date().time > nextCheck
    }

    private fun logFailure(resultCode: Int) {
        logWarning("Update flow failed, result code: $resultCode")
    }

    private fun postponeUpdateCheck() {
        val nextCheck = Date().time + TimeUnit.HOURS.toMillis(1L)
        SharedPreferencesHandler.getInstance().minimumUpdateNotificationTime = nextCheck
    }

    internal suspend fun onActivityStart() {
        if (!shouldCheckUpdate()) return

        try {
            requestUpdate()
        } catch (e: CancellationException) {
            // Lifecycle cancellation must propagate so the coroutine actually stops. Without this
            // rethrow, the Throwable catch below would swallow it and log it as an error.
            throw e                    // no lo consideramos error
        } catch (e: Throwable) {
            Logger.logError(AppPlayUpdateManager::class.java, e)
        }
    }

    internal suspend fun requestUpdate() {
        // Collect latest status
        appUpdateManager.requestUpdateFlow()
                .collect { result ->
                    when (result) {
                        is AppUpdateResult.Available -> result.startFlexibleUpdate(activity, UPDATE_REQUEST_CODE)
                        is AppUpdateResult.Downloaded -> showUpdateDialog(result)
                        // An update still downloading, or no update at all, needs no action.
                        // Collection keeps running for later emissions until the lifecycle cancels
                        // it.
                        AppUpdateResult.NotAvailable, is AppUpdateResult.InProgress -> { /*do nothing*/
                        }
                    }
                }
    }
}
