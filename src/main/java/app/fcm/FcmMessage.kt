/*
 * Immutable payload of one push message, read by the notifier to build a notification.
 */
package app.fcm

import com.quavilio.operations.service.fcm.MessageAction

internal data class FcmMessage(
        val messageTitle: String,
        val messageBody: String,
        val action: MessageAction,
        val entityServerId: Int?,
        val fallbackUrl: String?)
