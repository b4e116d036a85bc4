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
import em.a_2
import jl.b_2
import r1.o_2

class LoginService : ForegroundService() {

    override val wakeLockTag: String = TAG

    /**
     * running lives in the companion, so isRunning reports whether any instance is between
     * onCreate and onDestroy.
     */
    override fun onCreate() {
        super.onCreate()
        running = true
        // Each service creation attaches a new random id to crash reports, so reports from one
        // login run share it.
        val lastLoginId = DataServiceManager.nextRandomNumber()
        FirebaseCrashlytics.getInstance().setCustomKey(LOGIN_ID_KEY, lastLoginId)
        notificationHandler.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    @SuppressLint("AutoDispose")
    override suspend fun runTask(intent: Intent): b_2 {
        // A missing extra means a fresh download; only resume sets it to true.
        val resumed = intent.getBooleanExtra(EXTRA_RESUMED, false)
        val mode = if (resumed) Mode.DOWNLOAD_RESUME else Mode.DOWNLOAD
        val initializer = LoginInitializer(
            sharedPreferences = SharedPreferencesHandler.getInstance(),
            resumed = resumed,
        )
        val dataListener = LoginNotifications(this)
        val disposable = SyncExecutor(
            initializer = initializer,
            dataListener = dataListener,
            stateLiveData = stateLiveData,
            context = this,
        ).executeSync(mode).S(
            object : a_2<ApiWorkersManager.LoadState>() {
                override fun b(throwable: Throwable) {
                    reportError(throwable)
                }

                override fun c() {
                    // The service stops itself once the sync completes.
                    stopService()
                }

                // Intermediate load states are ignored here.
                override fun i(value: ApiWorkersManager.LoadState) = Unit
            },
        )
        return disposable
    }

    override fun createNotificationHandler(): SyncNotifier = LoginNotifications(this)

    companion object {

        private const val EXTRA_RESUMED = "resumed"

        private const val LOGIN_ID_KEY = "last_login_id"

        private const val TAG = "Login"

        // Shared by all instances, so observers of state keep the same object across runs.
        private val stateLiveData = o_2<ApiWorkersManager.LoadState>()

        private var running: Boolean = false

        init {
            stateLiveData.o(ApiWorkersManager.LoadState.empty())
        }

        val state: LiveData<ApiWorkersManager.LoadState> = stateLiveData

        fun isRunning(): Boolean = running

        fun start(context: Context) {
            // Reset before each run so observers don't see the previous run's final state.
            stateLiveData.o(ApiWorkersManager.LoadState.empty())
            val intent = Intent(context, LoginService::class.java)
            intent.putExtra("extra_request", ForegroundService.Request.START)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }

        fun resume(context: Context) {
            stateLiveData.o(ApiWorkersManager.LoadState.empty())
            val bundle = bundleOf(EXTRA_RESUMED to true)
            val intent = Intent(context, LoginService::class.java)
            intent.putExtras(bundle)
            intent.putExtra("extra_request", ForegroundService.Request.START)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }

        fun cancel(context: Context) {
            // Cancel is sent as a request intent through startForegroundService, the same way as
            // start.
            val intent = Intent(context, LoginService::class.java)
            intent.putExtra("extra_request", ForegroundService.Request.CANCEL)
            intent.putExtra("extra_check", true)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
