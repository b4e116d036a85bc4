/*
 * Sends the device's Firebase messaging token to the server as a background job.
 * scheduleTokenUpdate enqueues one network-constrained unique job, but only when an auth token is
 * stored. WorkManager then runs doWork, which fetches the token and posts it, retrying on
 * RetrofitException.
 */
package com.quavilio.operations.fcm

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import analytics.Logger
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.client.RetrofitException
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.ExecutionException
import remote.api.ApiClientCache

class FcmTokenUpdater(
  context: Context,
  workerParams: WorkerParameters
) : Worker(context, workerParams) {
  @Throws(InterruptedException::class, ExecutionException::class)
  override fun doWork(): Result {
    // Tasks.await blocks this worker thread until Firebase returns the token; a failed task
    // surfaces as ExecutionException, which is declared, not caught.
    val token = Tasks.await(FirebaseMessaging.getInstance().token)
    try {
      ApiClientCache.getClient("/api/v3/").registerFcmToken(FcmToken(token))
    } catch (e: RetrofitException) {
      Logger.logException(FcmTokenUpdater::class.java, e)
      // Retry lets WorkManager rerun the job later instead of dropping the token.
      return Result.retry()
    }
    Log.w(TAG, "Token sent: $token")
    return Result.success()
  }

  companion object {
    private const val TAG = "FcmTokenUpdater"

    fun scheduleTokenUpdate() {
      // Nothing is enqueued while authToken is empty.
      if (SharedPreferencesHandler.getInstance().authToken.isEmpty()) return
      val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
      val workRequest = OneTimeWorkRequest.Builder(FcmTokenUpdater::class.java)
        .setConstraints(constraints)
        .addTag("fcm_updater")
        .build()
      // KEEP leaves an already pending or running "fcm_updater" job in place, so repeated calls
      // queue no duplicates.
      WorkManager.getInstance(CropioApplication.appContext)
        .enqueueUniqueWork("fcm_updater", ExistingWorkPolicy.KEEP, workRequest)
    }
  }
}
