/*
 * Runs a scoped sync in Mode.UPDATE as a foreground service and publishes its load state through
 * LiveData held in the companion object. Callers use start, which refuses to launch when the
 * service is already running or when the upload or connection check fails. Otherwise start resets
 * the shared state and sends a START intent carrying Arguments. cancel sends a CANCEL intent, but
 * only to a running service. runTask reads the Arguments, hands a ScopedSyncTask, a notifier and
 * resultHolder to SyncExecutor, reports errors, and stops the service on completion.
 */
package com.quavilio.operations.service.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.ApiWorkersContainer
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.service.base.ForegroundService
import io.reactivex.subscribers.DisposableSubscriber
import app.map.foreground.SyncExecutor
import app.map.foreground.SyncNotifier
import java.io.Serializable
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import app.update.ScopedSyncTask
import app.update.UpdateNotification

class UpdateService : ForegroundService() {
    private val serviceName = "Update"

    override val wakeLockTag: String get() = serviceName

    @SuppressLint("AutoDispose")
    override suspend fun runTask(intent: Intent): Disposable {
        // The cast fails if the extra is missing; start stores the Arguments under this same key
        // through the bundle.
        val args = intent.getSerializableExtra("args") as Arguments
        val task = ScopedSyncTask(SharedPreferencesHandler.getInstance(), args.scope)
        // cancel() is applied to the fresh notifier before SyncExecutor receives it.
        val notifier: SyncNotifier = UpdateNotification(this).apply { cancel() }
        return SyncExecutor(task, notifier, resultHolder, this)
            .executeSync(Mode.UPDATE, args.scope)
            .subscribeWith(object : DisposableSubscriber<ApiWorkersManager.LoadState>() {
                override fun onError(throwable: Throwable) {
                    reportError(throwable)
                }

                override fun onComplete() {
                    stopService()
                }

                // Emitted values are ignored; only errors and completion are handled.
                override fun onNext(value: ApiWorkersManager.LoadState) {
                }
            })
    }

    override fun createNotificationHandler(): SyncNotifier = UpdateNotification(this)

    data class Arguments(val scope: ApiWorkersContainer.ScopeSet) : Serializable

    companion object LAUNCHER {
        /**
         * Held in the companion object so it outlives each service instance; resultData exposes it
         * to observers as read-only LiveData.
         */
        private val resultHolder = MutableLiveData<ApiWorkersManager.LoadState>()

        val resultData: LiveData<ApiWorkersManager.LoadState>
            get() = resultHolder

        /**
         * Does nothing when no UpdateService is running, so no foreground service is started just
         * to cancel.
         */
        fun cancel(context: Context) {
            if (!Utils.isServiceRunning(context, UpdateService::class.java)) return
            val intent = Intent(context, UpdateService::class.java)
            intent.putExtra("extra_request", ForegroundService.Request.CANCEL)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * The checks short-circuit in order, so ensureConnected is skipped when upload is not
         * idle; any failure returns false and nothing is posted or started.
         */
        fun start(context: Context, arguments: Arguments, force: Boolean = true): Boolean {
            if (Utils.isServiceRunning(context, UpdateService::class.java)
                || !DataServiceManager.checkUploadIdle(force)
                || !DataServiceManager.ensureConnected(force)
            ) {
                return false
            }
            // Clears the previous run's state for observers; postValue can be called from any
            // thread and delivers the value on the main thread later.
            resultHolder.postValue(ApiWorkersManager.LoadState.empty())
            val bundle = bundleOf("args" to arguments)
            val intent = Intent(context, UpdateService::class.java)
            intent.putExtras(bundle)
            intent.putExtra("extra_request", ForegroundService.Request.START)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
            return true
        }
    }
}
