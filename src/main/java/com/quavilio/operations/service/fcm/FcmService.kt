/*
 * Receives push messages, and handles them only while an auth token is stored. The data payload is
 * parsed into an FcmMessage and passed to FcmNotifier for display. A scouting-task message that
 * carries an id also fetches that task and starts a data update. The update's scopes depend on
 * whether the task's field and responsible user already exist locally. Failures are logged and the
 * message is dropped.
 */
package com.quavilio.operations.service.fcm

import analytics.Logger
import app.fcm.FcmMessage
import app.fcm.FcmNotifier
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.fcm.FcmTokenUpdater
import com.quavilio.operations.remote.ApiWorkersContainer
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import database.DatabaseProvider
import remote.api.ApiClientCache

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        data.isEmpty()
        log("Message data payload: $data")
        val notification = remoteMessage.notification
        if (notification != null) {
            log("Message notification body: ${notification.body}")
        }
        val prefs = SharedPreferencesHandler.getInstance()
        // An empty stored token counts as logged out, so no parsing, notification or refresh
        // happens.
        if (prefs.authToken.isNotEmpty()) {
            try {
                val messageData = parseMessage(remoteMessage.data)
                val notifier = FcmNotifier(this)
                notifier.handleMessage(messageData)

                if (messageData.entityServerId != null) {
                    if (messageData.action === MessageAction.SHOW_SCOUTING_TASK) {
                        refreshScopes(messageData.entityServerId)
                    }
                }
            } catch (e: Exception) {
                Logger.error(FcmService::class.java, e)
            }
        } else {
            log("User is not logged in, skipping message")
        }
    }

    /**
     * Fetches the task in this call, then chooses update scopes from what the local database is
     * missing.
     */
    private fun refreshScopes(taskServerId: Int) {
        try {
            val tasks = ApiClientCache.getClient("/api/v3/")
                .postIds("scouting_tasks", listOf(taskServerId))
                .getParsedData<ScoutingTask>(ScoutingTask::class.java)
            // Throws if the response holds no task, and the catch below logs it.
            val scoutingTask = tasks.first()
            val hasField = DatabaseProvider.get().fieldDao.idExists(scoutingTask.fieldId)
            val responsibles = DatabaseProvider.get().userDao
            val responsibleId = scoutingTask.responsibleId
            // A responsibleId of 0 means no responsible user needs to be present.
            val needResponsible = responsibleId == 0
            val hasResponsible = responsibles.idExists(responsibleId)
            val scopeSet = ApiWorkersContainer.ScopeSet.create()
            // Examples: with the field missing, FULL is chosen. With the field present and
            // responsible 5 absent locally, FULL is chosen. With the field present and responsible
            // 0, REPORTS is chosen.
            if (!hasField || !needResponsible && !hasResponsible) {
                scopeSet.addScope(ApiWorkersContainer.Scope.FULL)
            } else {
                scopeSet.addScope(ApiWorkersContainer.Scope.REPORTS)
            }
            // A linked agro operation adds its own scope on top of FULL or REPORTS.
            if (scoutingTask.agroOperationServerId != null) {
                scopeSet.addScope(ApiWorkersContainer.Scope.AGRO_OPERATIONS)
            }
            log("Update scope: ${scopeSet.getEnabledScopes()}")
            DataServiceManager.startUpdate(scopeSet)
        } catch (e: Exception) {
            Logger.error(FcmService::class.java, e)
        }
    }


    override fun onNewToken(token: String) {
        log("Refreshed token: $token")
        // The token itself is not passed on. Only an update job is scheduled.
        FcmTokenUpdater.scheduleTokenUpdate()
    }

    private fun parseMessage(data: Map<String, String>): FcmMessage {
        val actionName = data["cropio_action"]
        // A missing action key gives NONE, and any unrecognised name gives UNKNOWN.
        val action = if (actionName == null) {
            MessageAction.NONE
        } else {
            when (actionName) {
                "SHOW_SCOUTING_TASK" -> MessageAction.SHOW_SCOUTING_TASK
                else -> MessageAction.UNKNOWN
            }
        }

        // A non-numeric id throws NumberFormatException here.
        val entityServerId = data["cropio_id"]?.toInt()
        // getValue throws NoSuchElementException when the title or body key is missing. The
        // fallback URL may be null.
        return FcmMessage(
            data.getValue("cropio_title"),
            data.getValue("cropio_body"),
            action,
            entityServerId,
            data["cropio_fallback_url"]
        )
    }

    companion object {
        // Intentionally a no-op.
        private fun log(message: String) {
        }
    }
}
