/*
 * Shows upload progress and upload failure notifications on the "default_channel" channel, both
 * opening UploadActivity when tapped. The superclass receives the upload and upload-failure ids.
 * buildNotification returns a progress notification without posting it, while notifyFailure posts
 * its own notification under the failure id.
 */
package app.upload.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.map.foreground.ServiceNotificationIds
import app.map.foreground.SyncNotifier
import com.quavilio.operations.ui.upload.UploadActivity
import com.cynorix.cropio.R
import notification.NotificationIds

class UploadNotifier(context: Context) : SyncNotifier(
    context,
    ServiceNotificationIds(NotificationIds.UPLOAD_ID, null, NotificationIds.UPLOAD_FAILURE_ID)
) {

    /**
     * Progress and max go to the inherited applyProgress; this method only builds the notification
     * and posts nothing itself.
     */
    override fun buildNotification(progress: Int, max: Int): Notification {
        val contentIntent = createUploadIntent()
        return NotificationCompat.Builder(context, "default_channel")
            .applyProgress(progress, max)
            .setContentTitle(context.getString(R.string.uploading_data))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.refreshing)
            .build()
    }

    override fun notifySuccess() {}

    /**
     * Auto-cancel removes the notification once tapped, and reusing the same failure id replaces
     * any earlier failure notification rather than stacking a new one.
     */
    override fun notifyFailure(message: String?) {
        with(NotificationCompat.Builder(context, "default_channel")) {
            setContentIntent(createUploadIntent())
            setContentText(context.getString(R.string.upload_failed_details))
            setContentTitle(context.getString(R.string.upload_failed))
            setAutoCancel(true)
            setSmallIcon(R.drawable.ic_stat_c_letter)
            notificationManager.notify(notificationIds.failureId, build())
        }
    }

    /**
     * FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code and intent
     * take this intent's extras, so both notifications share one up-to-date intent.
     */
    private fun createUploadIntent(): PendingIntent {
        val intent = UploadActivity.createIntent(context)
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
