/*
 * Schedules a unique WorkManager job that runs AuthChecker every 15 minutes while a network is
 * connected. Each run calls checkAuthentication, which requests the current user's record from the
 * v3 API. The status code, whether from a response or from a RetrofitException, goes to
 * signOutIfUnauthorized. A 401 ends the session and cancels that same unique job, which is found
 * by the shared name TAG.
 */
package com.quavilio.operations.common

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import remote.api.ApiClientCache
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.service.signout.SignOutService
import java.util.concurrent.TimeUnit

/**
 * Periodically checks whether the stored credentials are still accepted by the backend.
 *
 * On a 401 it broadcasts a shutdown, stops the periodic check and signs the user out.
 */
object AuthManager {
    /** Returns the shared instance. */
    @JvmStatic
    fun getInstance(): AuthManager = this

    private val workManager: WorkManager
        get() {
            return WorkManager.getInstance()
        }

    /** Signs out when the backend returned 401; returns true if it did. */
    private fun signOutIfUnauthorized(statusCode: Int): Boolean {
        // also passes the comparison through unchanged, so callers get true only for 401, and only
        // after the side effects have run.
        return (statusCode == 401).also {
            if (it) {
                CropioApplication
                    .application
                    .sendBroadcast(
                        Intent("shutdown")
                    )

                // Cancels the unique work so that no further checks run once the user is signed
                // out.
                cancelPeriodicCheck()

                SignOutService.start(CropioApplication.application)
            }
        }
    }

    fun checkAuthentication() = try {
        log("Checking...")

        val response = ApiClientCache.getClient("/api/v3/").createCall(
            "users", SharedPreferencesHandler.getInstance().userId
        )
        // A non-401 response such as 500 causes no sign-out, and the run still reports success.
        signOutIfUnauthorized(response.code())

        log("Response code: ${response.code()}")

        ListenableWorker.Result.success()
    } catch (e: RetrofitException) {
        log("Exception: $e")
        // A thrown 401 has already been handled by signing out, so the run counts as a success;
        // any other status makes it fail.
        if (signOutIfUnauthorized(e.statusCode)) {
            ListenableWorker.Result.success()
        } else {
            ListenableWorker.Result.failure()
        }
    }

    fun schedulePeriodicCheck() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = PeriodicWorkRequest.Builder(
            AuthChecker::class.java, 15, TimeUnit.MINUTES
        ).setConstraints(constraints).build()

        // KEEP leaves an already enqueued check in place, so repeated calls don't restart its
        // 15-minute period.
        workManager.enqueueUniquePeriodicWork(
            TAG, ExistingPeriodicWorkPolicy.KEEP, request
        )
    }

    fun cancelPeriodicCheck() {
        workManager.cancelUniqueWork(TAG)

        log("Un enqueued...")
    }

    class AuthChecker(
        context: Context,
        workerParams: WorkerParameters
    ) : Worker(context, workerParams) {

        /**
         * doWork runs on a WorkManager background thread, where the request in checkAuthentication
         * can wait for its response.
         */
        override fun doWork(): Result = checkAuthentication()

    }

    // Logging is disabled.
    private fun log(msg: String) {
    }

    private const val TAG = "auth_checker"
}
