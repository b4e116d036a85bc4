/*
 * Runs one crop-region tile download at a time as a foreground service and publishes its progress
 * and outcome through a shared LiveData. Callers go through start, which sends an intent carrying
 * Arguments. onStartCommand then posts an initial Progress state, shows the foreground
 * notification and launches the download on the IO dispatcher. Progress callbacks from
 * TileDownloader update both the notification and the LiveData. The final Finish state, which
 * carries the exception if one was thrown, is posted before the service stops itself, and the weak
 * instance and the stop intent both route cancellation to the live downloader.
 */
package com.quavilio.operations.service.tile.cropregion

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import remote.api.ApiClientCache
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.service.tile.cropregion.downloader.TileDownloader
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import app.download.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.Logger
import notification.NotificationIds
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.UUID

class CropRegionDownloadService : LifecycleService() {
    companion object {
        private const val EXTRA_STOP = "stop"

        /**
         * Set in onCreate and cleared in onDestroy, so cancelActive does nothing when no service
         * is alive, and the weak reference keeps this static field from holding on to the service.
         */
        private var instance: WeakReference<CropRegionDownloadService>? = null

        /**
         * Written with value on the main thread in onStartCommand and with postValue from the IO
         * coroutine; outside code only sees the read-only view below.
         */
        private val downloadStates = MutableLiveData<DownloadState>()
        val downloadStatesPublic: LiveData<DownloadState> = downloadStates

        fun start(context: Context, args: Arguments): UUID? {
            val intent = Intent(context, CropRegionDownloadService::class.java)
            intent.withDefaultArguments(args)

            ContextCompat.startForegroundService(context, intent)

            // The check reads the state at call time, before the service handles the new intent.
            // While a Progress state is published, the intent is still sent but the service
            // ignores it, so null tells the caller that no new session began. After a Finish
            // state, or with no state yet, the new session id is returned.
            return if (downloadStatesPublic.value is DownloadState.Progress) {
                // already running - cannot start!
                null
            } else {
                args.sessionId
            }
        }

        fun createStopIntent(context: Context): Intent {
            return Intent(context, CropRegionDownloadService::class.java).apply {
                putExtra(EXTRA_STOP, true)
            }
        }

        fun cancelActive() {
            instance?.get()?.cancelDownload()
        }
    }

    /**
     * Equality and hash use only the item, so two Arguments for the same item are equal even
     * though each gets its own random sessionId.
     */
    class Arguments(val item: CropRegionItem) : Serializable {
        val sessionId: UUID = UUID.randomUUID()

        override fun hashCode(): Int = item.hashCode()

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                other is Arguments && item == other.item
            }
        }

        override fun toString(): String {
            return "Arguments(item=$item)"
        }

    }

    private val notificationHandler by lazy {
        CropRegionDownloadServiceNotificationHandler(this)
    }

    private var downloader: TileDownloader? = null

    override fun onCreate() {
        super.onCreate()
        instance = WeakReference(this)
        notificationHandler.cancelAll()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A stop intent from the notification's cancel action only asks the current downloader to
        // cancel; with no downloader it does nothing.
        val isStopCommand = intent?.getBooleanExtra(EXTRA_STOP, false) ?: false
        if (isStopCommand) {
            this.cancelDownload()
            return START_NOT_STICKY
        }

        // A null intent, as on a system restart, is skipped.
        if (intent != null) {
            // a running download ignores further start requests
            if (downloader == null) {
                // Throws if the intent carries no Arguments.
                val arguments = requireNotNull(intent.getDefaultArguments<Arguments>())

                // Starts at 0 of the item's size so the foreground notification and observers show
                // progress right away.
                val downloadInfo = DownloadState.Progress(arguments.item, 0, arguments.item.size)
                startForeground(NotificationIds.PROGRESS, notificationHandler.makeProgressNotification(downloadInfo))
                downloadStates.value = downloadInfo

                handleDownloadRequest(arguments.item, arguments.sessionId)
            }
        }

        return START_NOT_STICKY
    }

    private fun handleDownloadRequest(item: CropRegionItem, sessionId: UUID) {
        val downloader = TileDownloader(
            StorageManager.lazyInstance,
            ApiClientCache.getAnyClient("/api/v3a/")
        )
        this.downloader = downloader
        lifecycleScope.launch(Dispatchers.IO) {
            downloadItem(downloader, item, sessionId)
            // Clearing this once downloadItem returns, whether it succeeded or failed, lets the
            // next start request through.
            this@CropRegionDownloadService.downloader = null
        }
    }

    private fun downloadItem(downloader: TileDownloader, item: CropRegionItem, sessionId: UUID) {
        var state: DownloadState
        try {
            // downloadItem runs on the IO dispatcher, so updates use postValue rather than setting
            // value directly.
            downloader.downloadFile(item, callback = {
                notificationHandler.showProgress(it)

                downloadStates.postValue(it)
            })
            state = DownloadState.Finish(item, sessionId)
        } catch (e: Exception) {
            Logger.e(CropRegionDownloadService::class.java, e)
            // The exception type picks which failure notification appears; each has its own id, so
            // they don't replace one another.
            when (e) {
                is TileDownloader.StorageFullException -> notificationHandler.showInsufficientStorage()
                is RetrofitException -> notificationHandler.showConnectionFailed()
                else -> notificationHandler.showFailed()
            }
            state = DownloadState.Finish(item, sessionId, e)
        }

        // Posted whether downloadFile returned or threw, so observers always get a Finish carrying
        // the sessionId, with the exception when there was one.
        downloadStates.postValue(state)
        stopSelf()
    }

    fun cancelDownload() {
        this.downloader?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()

        instance = null
    }
}
