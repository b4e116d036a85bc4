/*
 * Downloads a set of satellite images one at a time inside a foreground Android service and
 * reports progress for each image through the shared statusBus LiveData. Callers go through start,
 * which checks the network and sends a Request in the intent. onStartCommand passes it to
 * onDownloadRequested, which promotes the service to the foreground and launches a main-thread
 * coroutine. That coroutine marks every id PENDING, runs downloadImage for each id on the IO
 * dispatcher and posts the whole status map after each result. A "cancel" intent cancels the
 * scope, the service stops itself once the coroutine ends, and onDestroy posts an empty status
 * list.
 */
package com.quavilio.operations.service.satimage

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import remote.api.ApiClientCache
import app.async.AsyncLiveDataUtils
import com.quavilio.operations.common.storage.SatImageStorageManager
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.remote.worker.SatImagesApiWorker
import com.quavilio.operations.ui.map.layer.model.DateId
import com.cynorix.cropio.R
import database.DatabaseProvider
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.Logger
import notification.NotificationIds

class SatImagesDownloadService : Service() {
    /**
     * One scope holds the download job, so cancelScope and onDestroy end it through the same
     * cancel call.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Keyed by image id, so each result replaces that image's PENDING entry and the map keeps one
     * entry per image.
     */
    private val statuses = HashMap<Int, ImageDownloadStatus>()
    private var running = false
    private val apiClient by lazy {
        ApiClientCache.getAnyClient("/api/v3/")
    }

    private fun createNotification(): Notification {
        val builder = NotificationCompat
            .Builder(this, "default_channel")
            .setSmallIcon(R.drawable.ic_stat_c_letter)
            .setContentTitle(getString(R.string.sat_service_title))
            .setContentText(getString(R.string.sat_service_subtitle))
            .setProgress(0, 0, true)
            .setAutoCancel(true)

        return builder.build()
    }

    private fun cancelScope() {
        scope.cancel()
    }

    private fun onDownloadRequested(request: Request) {
        // A request that arrives while a download is running is ignored, not queued, and start
        // still returns true for it.
        if (running) return
        running = true
        // Called right away because a service started with startForegroundService must enter the
        // foreground soon after starting.
        startForeground(NotificationIds.SAT_SERVICE, createNotification())
        scope.launch(Dispatchers.Main) {
            running = true
            try {
                onHandleRequest(request)
            } catch (e: CancellationException) {
                // On cancel, images that were never attempted are removed, and subscribers get a
                // final list with only the finished and failed entries.
                removePendingStatuses(statuses)
                publishStatuses()
            } finally {
                Log.w("SatelliteLayer", "Sat service finished")
                // Runs on completion, cancellation or failure, so the service never outlives its
                // single request.
                stopSelf()
            }
        }
    }

    // Drops the entries that were still waiting when the download was cancelled.
    private fun removePendingStatuses(statuses: HashMap<Int, ImageDownloadStatus>) {
        val iterator = statuses.entries.iterator()
        while (iterator.hasNext()) {
            val download = iterator.next()
            if (download.value.status === ImageStatus.PENDING) {
                iterator.remove()
            }
        }
    }

    private fun publishStatuses() {
        statusBus.postValue(SatImagesDownloadStatus(statuses.values))
    }

    private suspend fun onHandleRequest(request: Request) {
        var hasNetworkError = false
        val dateId = DateId("", "")
        for (id in request.imageIds) {
            statuses[id] = ImageDownloadStatus(id, dateId, ImageStatus.PENDING)
        }
        publishStatuses()
        for (id in request.imageIds) {
            // The blocking database and network work runs on IO, but the result is written on
            // Main, so the coroutine itself changes statuses only on the main thread.
            val status = withContext(Dispatchers.IO) {
                downloadImage(apiClient, id)
            }
            statuses[status.imageId] = status
            // Only a RetrofitException counts as a network problem for the toast. Other exceptions
            // just leave that image FAILED.
            if (status.error is RetrofitException) {
                hasNetworkError = true
            }
            publishStatuses()
        }
        if (hasNetworkError) {
            Toast.makeText(this, R.string.sat_service_network_issue, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Equality and hash use only imageId. dateId is a plain constructor parameter and is not
     * stored.
     */
    class ImageDownloadStatus(val imageId: Int, dateId: DateId, val status: ImageStatus, val error: Exception? = null) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageDownloadStatus) return false
            return imageId == other.imageId
        }

        override fun hashCode(): Int {
            return imageId
        }
    }

    enum class ImageStatus {
        PENDING, DOWNLOADED, FAILED, NOT_DOWNLOADED
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
        // Uses the synchronous setter because onDestroy runs on the main thread. Observers see an
        // empty list once the service is gone.
        statusBus.value = SatImagesDownloadStatus(emptyList())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A cast that fails yields null, so an intent without a valid Request falls through to the
        // cancel check.
        val request = intent?.getSerializableExtra("request") as? Request
        val cancelRequested = intent?.hasExtra("cancel") == true
        if (request != null) {
            onDownloadRequested(request)
        } else if (cancelRequested) {
            cancelScope()
        }
        // After the process is killed, the system does not recreate the service, and any
        // unfinished download is dropped.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): Nothing? {
        return null
    }

    data class SatImagesDownloadStatus(val statuses: Collection<ImageDownloadStatus>) : Serializable

    data class Request(val imageIds: Set<Int>) : Serializable

    companion object {
        val statusBus: MutableLiveData<SatImagesDownloadStatus> = MutableLiveData<SatImagesDownloadStatus>()
        /**
         * Blocks the calling thread. The image is loaded before the try, so a failing lookup
         * escapes this method instead of becoming FAILED.
         */
        private fun downloadImage(client: ApiClient, imageId: Int): ImageDownloadStatus {
            val helper = DatabaseProvider.getHelper()
            val mgr = SatImageStorageManager.instance
            val imageDao = helper.imageDao
            val image = imageDao.getById(imageId)
            return try {
                // An image whose status is already 1 is not fetched again and is reported as
                // DOWNLOADED at once. A successful fetch sets the status to 1 and saves it.
                if (image.status != 1) {
                    acceptFunc {
                        Thread.sleep(1000)
                    }
                    SatImagesApiWorker.download(image, client, helper.fieldDao, mgr, false)
                    image.status = 1
                    imageDao.update(image)
                }
                ImageDownloadStatus(imageId, DateId.fromImage(image), ImageStatus.DOWNLOADED)
            } catch (e: Exception) {
                Logger.logError(SatImagesDownloadService::class.java, e)
                ImageDownloadStatus(imageId, DateId.fromImage(image), ImageStatus.FAILED, e)
            }
        }

        fun start(request: Request, context: Context): Boolean {
            // With no network, the service is not started and the method returns false. A short
            // toast is shown on the main thread instead.
            if (!Utils.isNetworkAvailable(context)) {
                AsyncLiveDataUtils.runOnMainDelayed {
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show()
                }
                return false
            }
            val intent = Intent(context, SatImagesDownloadService::class.java)
            intent.putExtra("request", request)
            ContextCompat.startForegroundService(context, intent)
            return true
        }
    }
}
