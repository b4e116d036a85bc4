/*
 * Turns an incoming push message into a system notification. handleMessage chooses a tap target
 * from the action and optional id or URL, and wraps it in a PendingIntent. showNotification then
 * builds the notification, makes sure the channel exists, and posts it under a random id, so each
 * message gets its own entry.
 */
package app.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.quavilio.operations.service.fcm.MessageAction
import com.quavilio.operations.ui.scout.task.PushNotificationSource
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewActivity
import com.cynorix.cropio.R
import java.util.UUID

internal class FcmNotifier(private val context: Context) {
    fun handleMessage(fcmMessage: FcmMessage) {
        val action = fcmMessage.action
        val entityServerId = fcmMessage.entityServerId

        val notificationIntent: Intent?
        notificationIntent = if (action == MessageAction.SHOW_SCOUTING_TASK && entityServerId != null) {
            val dataSource = PushNotificationSource(entityServerId)
            val parameters = ScoutingTaskViewActivity.Parameters(dataSource)
            ScoutingTaskViewActivity.createIntent(context, parameters).apply {
                // PendingIntent matching compares intent data but not extras, so a distinct Uri
                // per id keeps notifications for different tasks from sharing one PendingIntent
                // under request code 0.
                data = Uri.fromParts(ContentResolver.SCHEME_CONTENT, "//fieldapp.example/scout_task/$entityServerId", null)
            }
        } else if (action == MessageAction.UNKNOWN && fcmMessage.fallbackUrl != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(fcmMessage.fallbackUrl))
        } else {
            null
        }
        // If the target activity is already in the task, the activities above it are cleared
        // instead of stacking a new copy.
        notificationIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val contentIntent: PendingIntent? = if (notificationIntent != null) {
            PendingIntent.getActivity(context, 0, notificationIntent, 0)
        } else {
            null
        }
        showNotification(fcmMessage.messageTitle, fcmMessage.messageBody, contentIntent)
    }

    private fun createChannel(notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_fcm),
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun generateNotificationId(): Int {
        // A new random value per call, so a later message never replaces an earlier notification.
        return UUID.randomUUID().hashCode()
    }

    private fun showNotification(title: String, body: String, intent: PendingIntent?) {
        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(body)
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_c_letter)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
        if (intent != null) {
            notificationBuilder.setContentIntent(intent)
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and later the channel must exist before notify; below that createChannel does
        // nothing. It runs on every notification.
        createChannel(notificationManager)
        notificationManager.notify(generateNotificationId(), notificationBuilder.build())
    }

    companion object {
        /**
         * Must match between the builder and the channel created in createChannel.
         */
        private const val CHANNEL_ID = "fcm_channel"
    }
}
