/*
 * Builds the notifications for a data update: a progress notification with a cancel action, and a
 * failure notification carrying the optional error message, while success shows nothing. The
 * cancel action is a PendingIntent that starts UpdateService with a cancel request and a check
 * flag. Notification ids come from the fixed config in the companion, handed to the base
 * SyncNotifier.
 */
package app.update

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.map.foreground.ServiceNotificationIds
import app.map.foreground.SyncNotifier
import com.quavilio.operations.service.base.ForegroundService
import com.quavilio.operations.service.update.UpdateService
import com.cynorix.cropio.R
import androidx.core.app.NotificationCompat
import notifications.Notifications

internal open class UpdateNotification(context: Context) :
    SyncNotifier(context, notificationConfig) {
    // Asks UpdateService to cancel the running update
    private val cancelIntent: PendingIntent = run {
        val intent = Intent(context, UpdateService::class.java)
        intent.putExtra("extra_request", ForegroundService.Request.CANCEL)
        intent.putExtra("extra_check", true)
        PendingIntent.getService(context, 1, intent, 0)
    }

    override fun notifyFailure(message: String?) {
        // Auto-cancel lets the user dismiss the failure notice by tapping it.
        val builder = NotificationCompat.Builder(context, "default_channel")
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_stat_c_letter)
            .setContentTitle(context.getString(R.string.update_failed))

        // Without a message the failure notification shows only its title.
        if (message != null) {
            builder.setContentText(message)
        }

        val notification = builder.build()

        notificationManager.notify(notificationIds.failureId, notification)
    }

    override fun notifySuccess() {
        // Nothing is shown on success
    }

    override fun buildNotification(progress: Int, max: Int): Notification {
        val builder = NotificationCompat.Builder(context, "default_channel")

        // Progress and max are applied first; title, icon and the cancel action are then added to
        // the same builder.
        return builder.applyProgress(progress, max)
            .setContentTitle(context.getString(R.string.updating_data))
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.refreshing)
            .addAction(
                2131231204,
                context.getString(R.string.login_loading_cancel),
                cancelIntent
            )
            .build()
    }

    private companion object {
        /**
         * Created once for the class, so every instance shares these ids.
         */
        val notificationConfig = ServiceNotificationIds(
            Notifications.UPDATE_PROGRESS,
            null,
            Notifications.UPDATE_FAILURE
        )
    }

}
