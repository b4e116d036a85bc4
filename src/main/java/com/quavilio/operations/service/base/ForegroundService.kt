/*
 * Runs a subclass's background task inside a foreground service that keeps the CPU awake for the
 * service's lifetime. Each start intent carries a Request extra, which is sent to handleStart or
 * handleCancel. onCreate shows a progress notification at 0 of 100 and acquires a partial wake
 * lock. handleStart runs runTask on the Default dispatcher and stores the returned Disposable. The
 * cancelRequested flag is checked after runTask returns, so a cancel or destroy that arrives
 * during startup still disposes the task. onDestroy releases the wake lock and disposes the task.
 */
package com.quavilio.operations.service.base

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import analytics.Logger
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.map.foreground.SyncNotifier
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class ForegroundService : LifecycleService() {

    /**
     * Read from the request extra to choose between handleStart and handleCancel.
     */
    enum class Request {
        START,
        CANCEL,
    }

    private lateinit var wakeLock: PowerManager.WakeLock
    /**
     * Written by the background coroutine in handleStart and read on the main thread by
     * handleCancel and onDestroy, so writes must be visible across threads.
     */
    @Volatile
    private var task: Disposable? = null
    /**
     * Set by a cancel or by onDestroy, then read once runTask returns, so a task whose Disposable
     * arrives late is still disposed.
     */
    @Volatile
    private var cancelRequested: Boolean = false
    /**
     * True from the launch until runTask returns, which makes a second START during that window
     * return early.
     */
    private var startRequested: Boolean = false
    protected abstract val wakeLockTag: String

    /**
     * Built on first use, which is in onCreate, so the subclass override runs after construction.
     */
    protected val notificationHandler: SyncNotifier by lazy { createNotificationHandler() }
    protected abstract fun createNotificationHandler(): SyncNotifier
    protected abstract suspend fun runTask(intent: Intent): Disposable?

    @SuppressLint("WakelockTimeout")
    protected fun createWakeLock(): PowerManager.WakeLock {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Quavilio::$wakeLockTag")
        // Acquired with no timeout and released only in onDestroy, so the CPU stays awake while
        // the service lives.
        wakeLock.acquire()
        return wakeLock
    }

    /**
     * Stopping the service leads to onDestroy, which releases the wake lock and disposes the
     * running task.
     */
    protected fun reportError(throwable: Throwable) {
        Logger.error(javaClass, throwable)
        stopSelf()
    }

    protected fun dispatchRequest(intent: Intent) {
        // A missing request extra gives null, and that intent is ignored.
        val request = intent.getSerializableExtra(EXTRA_REQUEST) as Request?
        when (request) {
            Request.START -> handleStart(intent)
            Request.CANCEL -> handleCancel(intent)
            null -> {
            }
        }
    }

    protected fun stopService() {
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        val notification = notificationHandler.buildNotification(0, 100)
        startForeground(notificationHandler.notificationIds.progressId, notification)
        wakeLock = createWakeLock()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Depends on onCreate having assigned wakeLock.
        wakeLock.release()
        // Setting the flag before disposing means a runTask still in flight disposes its result
        // when it returns.
        cancelRequested = true
        task?.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            // Only intents built with the check extra set to true are accepted. A null intent is
            // skipped.
            if (intent.getBooleanExtra(EXTRA_CHECK, false)) {
                dispatchRequest(intent)
            } else {
                throw IllegalStateException("Service was not created with starter method")
            }
        }

        // Once killed, the service is not restarted.
        return Service.START_NOT_STICKY
    }

    protected open fun handleCancel(intent: Intent) {
        cancelRequested = true
        task?.dispose()
        stopSelf()
    }

    protected open fun handleStart(intent: Intent) {
        val task = task
        // For example, a second START sent while runTask is still running returns here, and so
        // does one sent while the previous task is still live.
        if (startRequested || task != null && !task.isDisposed) {
            return
        }

        startRequested = true
        cancelRequested = false
        lifecycleScope.launch(Dispatchers.Default) {
            val newTask = runTask(intent)
            // The task is published before the flag check, so a handleCancel that runs after this
            // point can dispose it directly.
            this@ForegroundService.task = newTask
            if (cancelRequested) {
                newTask?.dispose()
            }
            startRequested = false
        }
    }

    companion object {
        private const val EXTRA_REQUEST = "extra_request"
        private const val EXTRA_CHECK = "extra_check"
    }
}
