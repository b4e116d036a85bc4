/*
 * Runs the login data sync as a foreground service and exposes its progress through a process-wide
 * LiveData. start and resume reset that LiveData and launch the service. runTask picks DOWNLOAD or
 * DOWNLOAD_RESUME from the resumed extra and runs a SyncExecutor that writes each state into the
 * same LiveData. Completion stops the service.
 */
package com.quavilio.operations.service.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import app.login.LoginInitializer
import app.login.LoginNotifications
import app.map.foreground.SyncExecutor
import app.map.foreground.SyncNotifier
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.service.base.ForegroundService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.subscribers.DisposableSubscriber

class LoginService : ForegroundService() {

    override val wakeLockTag: String = TAG

    override fun onCreate() {
        super.onCreate()
        running = true
        // A new random id is set as a Crashlytics custom key each time the service is created.
        val lastLoginId = DataServiceManager.nextRandomNumber()
        FirebaseCrashlytics.getInstance().setCustomKey(LOGIN_ID_KEY, lastLoginId)
        notificationHandler.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    @SuppressLint("AutoDispose")
    override suspend fun runTask(intent: Intent): Disposable {
        // Only resume puts this extra; for start the default false selects DOWNLOAD, while resume
        // also sets skipSync.
        val resumed = intent.getBooleanExtra(EXTRA_RESUMED, false)
        val mode = if (resumed) Mode.DOWNLOAD_RESUME else Mode.DOWNLOAD
        val initializer = LoginInitializer(
            preferencesHandler = SharedPreferencesHandler.getInstance(),
            skipSync = resumed,
        )
        val dataListener = LoginNotifications(this)
        // stateLiveData is the emitter, so progress reaches observers of state directly and onNext
        // ignores values.
        val disposable = SyncExecutor(
            eventHandler = initializer,
            notifier = dataListener,
            stateEmitter = stateLiveData,
            appContext = this,
        ).executeSync(mode).subscribeWith(
            object : DisposableSubscriber<ApiWorkersManager.LoadState>() {
                override fun onError(throwable: Throwable) {
                    reportError(throwable)
                }

                override fun onComplete() {
                    stopService()
                }

                override fun onNext(value: ApiWorkersManager.LoadState) = Unit
            },
        )
        return disposable
    }

    override fun createNotificationHandler(): SyncNotifier = LoginNotifications(this)

    companion object {

        private const val EXTRA_RESUMED = "resumed"

        private const val LOGIN_ID_KEY = "last_login_id"

        private const val TAG = "Login"

        // Kept in the companion, it outlives each service instance and is readable without
        // binding.
        private val stateLiveData = MutableLiveData<ApiWorkersManager.LoadState>()

        // Set in onCreate and cleared in onDestroy; isRunning reads it.
        private var running: Boolean = false

        init {
            stateLiveData.setValue(ApiWorkersManager.LoadState.empty())
        }

        val state: LiveData<ApiWorkersManager.LoadState> = stateLiveData

        fun isRunning(): Boolean = running

        fun start(context: Context) {
            // Resetting first hides the previous run's final state; setValue requires the main
            // thread, so start and resume do too.
            stateLiveData.setValue(ApiWorkersManager.LoadState.empty())
            val intent = Intent(context, LoginService::class.java)
            intent.putExtra("extra_request", ForegroundService.Request.START)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }

        fun resume(context: Context) {
            stateLiveData.setValue(ApiWorkersManager.LoadState.empty())
            val bundle = bundleOf(EXTRA_RESUMED to true)
            val intent = Intent(context, LoginService::class.java)
            intent.putExtras(bundle)
            intent.putExtra("extra_request", ForegroundService.Request.START)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }

        // Same extras as start but with CANCEL, and the state is not reset.
        fun cancel(context: Context) {
            val intent = Intent(context, LoginService::class.java)
            intent.putExtra("extra_request", ForegroundService.Request.CANCEL)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
