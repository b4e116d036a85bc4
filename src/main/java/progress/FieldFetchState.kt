package progress

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cynorix.cropio.R

/**
 * The notification that shows how far the fetch of one field's data has come, titled with the
 * field's name. While progress is below max it is ongoing and shows the bar; at max it can be
 * dismissed.
 */
class FieldFetchState(
    private val activityTitle: String,
    private val context: Context,
) {
    private var progress = 0
    private var max = 100

    /** Stores the progress and posts the notification. */
    fun setProgress(progress: Int, max: Int) {
        this.progress = progress
        this.max = max
        update(builder().build())
    }

    fun builder(): NotificationCompat.Builder {
        val running = progress < max
        return NotificationCompat.Builder(context, "default_channel")
            .setSmallIcon(R.drawable.refreshing)
            .setContentTitle(activityTitle)
            .setOnlyAlertOnce(true)
            .setOngoing(running)
            .setAutoCancel(!running)
            .setProgress(if (running) max else 0, if (running) progress else 0, running && progress <= 0)
    }

    fun update(notification: Notification) {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val NOTIFICATION_ID = 3101
    }
}
