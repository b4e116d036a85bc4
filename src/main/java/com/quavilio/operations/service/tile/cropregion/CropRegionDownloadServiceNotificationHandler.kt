/*
 * Builds and posts the notifications for the crop-region download service: a progress notification
 * with a cancel action, and three failure notices for storage, connection and other errors. The
 * service uses makeProgressNotification for its foreground notification and showProgress to
 * refresh it under the same PROGRESS id, while the failure methods post under their own ids.
 * cancelAll clears all four ids, so notices from an earlier run disappear when a new service is
 * created.
 */
package com.quavilio.operations.service.tile.cropregion

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.cynorix.cropio.R
import app.download.DownloadState
import notification.NotificationIds
import java.util.Locale

class CropRegionDownloadServiceNotificationHandler(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Request code 1 wraps the service's stop intent; tapping the cancel action delivers that
     * intent to onStartCommand.
     */
    private val stopIntent =
        PendingIntent.getService(context, 1, CropRegionDownloadService.createStopIntent(context), 0)

    fun cancelAll() {
        notificationManager.cancel(NotificationIds.PROGRESS)
        notificationManager.cancel(NotificationIds.FAILED)
        notificationManager.cancel(NotificationIds.INSUFFICIENT_STORAGE)
        notificationManager.cancel(NotificationIds.CONNECTION_FAILED)
    }

    fun makeProgressNotification(downloadInfo: DownloadState.Progress): Notification {
        // bytes to megabytes with one decimal place
        val formatMegabytes = { bytes: Long -> String.format(Locale.US, "%.1f", bytes / 1E6f) }
        val downloadedString = formatMegabytes(downloadInfo.downloadedBytesCount)
        val fileSizeString = formatMegabytes(downloadInfo.fileSizeBytes)
        val legend = context.getString(R.string.crop_region_mb, downloadedString, fileSizeString)

        // Progress max is 100 and percent is converted with toInt, so a value of 42.9 shows as 42.
        return NotificationCompat.Builder(context, "default_channel")
            .setProgress(100, downloadInfo.percent.toInt(), false)
            .setContentTitle(context.getString(R.string.crop_region_downloading))
            .setContentText(legend)
            .setSmallIcon(R.drawable.ic_map)
            .addAction(R.drawable.ic_clear, context.getString(R.string.login_loading_cancel), stopIntent)
            .build()
    }

    /**
     * Generic failure notice used for any exception other than storage-full or a
     * RetrofitException.
     */
    fun showFailed() {
        val notification = NotificationCompat.Builder(context, "default_channel")
            .setContentTitle(context.getString(R.string.crop_region_download_failed))
            .setSmallIcon(R.drawable.ic_map)
            .build()

        notificationManager.notify(NotificationIds.FAILED, notification)
    }

    fun showConnectionFailed() {
        val notification = NotificationCompat.Builder(context, "default_channel")
            .setContentTitle(context.getString(R.string.crop_region_download_failed))
            .setContentText(context.getString(R.string.crop_region_download_check_connection))
            .setSmallIcon(R.drawable.ic_map)
            .build()

        notificationManager.notify(NotificationIds.CONNECTION_FAILED, notification)
    }

    /**
     * Uses the PROGRESS id that startForeground used, so this replaces the foreground notification
     * in place rather than adding a second one.
     */
    fun showProgress(downloadInfo: DownloadState.Progress) {
        val notification = makeProgressNotification(downloadInfo)

        notificationManager.notify(NotificationIds.PROGRESS, notification)
    }

    fun showInsufficientStorage() {
        val notification = NotificationCompat.Builder(context, "default_channel")
            .setContentTitle(context.getString(R.string.crop_region_download_failed))
            .setContentText(context.getString(R.string.crop_region_download_insufficient_storage))
            .setSmallIcon(R.drawable.ic_map)
            .build()

        notificationManager.notify(NotificationIds.INSUFFICIENT_STORAGE, notification)
    }
}
