/*
 * Base for sync notifications. Subclasses build the notification and handle success and failure,
 * while this class posts progress under the progress id. Companion helpers cancel by id without
 * needing an instance.
 */
package app.map.foreground

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

abstract class SyncNotifier(
    protected val context: Context,
    val notificationIds: ServiceNotificationIds
) {
    protected val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancel() = cancelNotification(context, notificationIds)

    fun cancelId(id: Int) = notificationManager.cancel(id)

    /**
     * The arguments are reordered to match setProgress(max, progress, indeterminate). Any progress
     * of zero or below gives an indeterminate bar; for example, 0 of 100 does.
     */
    protected fun NotificationCompat.Builder.applyProgress(
        progress: Int,
        maxProgress: Int
    ): NotificationCompat.Builder = setProgress(
        maxProgress, progress, progress <= 0
    )

    /** Posts the progress notification with an indeterminate bar. */
    fun show() = notifyProgress(0, 100)

    open fun notifyProgress(progress: Int, maxProgress: Int) {
        notificationManager.notify(
            notificationIds.progressId,
            buildNotification(progress, maxProgress)
        )
    }

    abstract fun buildNotification(progress: Int, maxProgress: Int): Notification

    abstract fun notifyFailure(message: String?)

    abstract fun notifySuccess()

    companion object {
        // Cancels only the failure notification id.
        fun cancelNotification(context: Context, notificationIds: ServiceNotificationIds) =
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(notificationIds.failureId)

        // Returns false without cancelling when no success id is set, and true once the success id
        // has been cancelled.
        fun cancelIfPresent(context: Context, notificationIds: ServiceNotificationIds): Boolean =
            notificationIds.successId?.let {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(it)
                true
            } ?: false
    }
}
