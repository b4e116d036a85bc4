/*
 * Builds the notifications for a login download. It shows an ongoing progress notification with a
 * cancel button, plus success and failure notifications. Context, notificationManager and
 * notificationIds come from SyncNotifier, to which NOTIFICATION_TYPE supplies the id set. The tap
 * and cancel PendingIntents are made once in init and reused by every progress rebuild.
 */
package app.login

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.map.foreground.ServiceNotificationIds
import app.map.foreground.SyncNotifier
import com.quavilio.operations.service.base.ForegroundService
import com.quavilio.operations.service.login.LoginService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.loading.LoginLoadingActivity
import com.cynorix.cropio.R
import notification.NotificationIds

internal class LoginNotifications(
    context: Context
) : SyncNotifier(context, NOTIFICATION_TYPE) {

    private val loginIntent: PendingIntent
    private val cancelIntent: PendingIntent

    init {
        // Request code 0 with FLAG_UPDATE_CURRENT, so an existing matching PendingIntent gets
        // these Arguments(false) extras replaced.
        loginIntent = PendingIntent.getActivity(
            context, 0,
            LoginLoadingActivity.createIntent(context, LoginLoadingActivity.Arguments(false)),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Delivers a CANCEL request to LoginService with the check extra set; this is fired from
        // the progress notification's cancel action.
        cancelIntent = PendingIntent.getService(
            context, 1,
            Intent(context, LoginService::class.java).apply {
                putExtra("extra_request", ForegroundService.Request.CANCEL)
                putExtra("extra_check", true)
            }, 0
        )
    }

    /**
     * setOngoing keeps the progress notification from being swiped away while loading.
     */
    override fun buildNotification(total: Int, current: Int): Notification = NotificationCompat.Builder(context, "default_channel")
        .applyProgress(total, current)
        .setContentTitle(context.getString(R.string.login_loading_notif))
        .setContentIntent(loginIntent)
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setOngoing(true)
        .addAction(R.drawable.ic_action_cancel, context.getString(R.string.login_loading_cancel),
            cancelIntent)
        .build()

    override fun notifySuccess() {
        // Posts only when a success id is configured; tapping opens GroupsActivity.
        notificationIds.successId?.also { id ->
            notificationManager.notify(id, NotificationCompat.Builder(context, "default_channel")
                .setContentTitle(context.getString(R.string.notif_init_complete))
                .setContentText(context.getString(R.string.notif_init_complete_hint))
                .setContentIntent(PendingIntent.getActivity(
                    context, 0, Intent(context, GroupsActivity::class.java), 0))
                .setSmallIcon(R.drawable.ic_check)
                .build())
        }
    }

    override fun notifyFailure(message: String?) {
        // Posted under the progress id rather than failureId, so it replaces the ongoing
        // notification. Tapping reopens the loading screen with Arguments(true), and auto-cancel
        // removes it on tap.
        notificationManager.notify(notificationIds.progressId, NotificationCompat.Builder(context, "default_channel")
            .setContentTitle(context.getString(R.string.login_download_failed))
            .setContentText(context.getString(R.string.login_download_failed_hint))
            .setContentIntent(PendingIntent.getActivity(
                context, 0,
                LoginLoadingActivity.createIntent(context, LoginLoadingActivity.Arguments(true)),
                PendingIntent.FLAG_UPDATE_CURRENT
            ))
            .setSmallIcon(R.drawable.ic_stat_c_letter)
            .setAutoCancel(true)
            .build())
    }

    companion object {
        /**
         * This one id set serves progress, failure and success for login.
         */
        internal val NOTIFICATION_TYPE = ServiceNotificationIds(
            progressId = NotificationIds.LOGIN_MESSAGE,
            failureId = NotificationIds.LOGIN_FAILURE,
            successId = NotificationIds.LOGIN_SUCCESS
        )
    }

}
