/*
 * Signs the user out in a fixed order. It logs an analytics event, stops data updates and the
 * periodic auth check, and clears analytics user data. It then uses the API client, closes the
 * database, and finally clears the image disk cache, preferences, storage and the API client
 * cache, and marks migration as done. An optional channel receives four localized progress
 * messages between these groups, and null skips them. The steps run one after another in the
 * caller's coroutine. Only invalidateApi catches its own error (RetrofitException), so any other
 * exception skips the remaining steps.
 */
package com.quavilio.operations.service.signout

import analytics.AnalyticsTracker
import analytics.Logger
import android.content.Context
import com.bumptech.glide.Glide
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.AuthManager
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.remote.api.client.RetrofitException
import com.cynorix.cropio.R
import database.DatabaseProvider
import kotlinx.coroutines.channels.Channel
import migration.VersionMigration
import remote.api.ApiClientCache

class SignOutTask(private val context: Context) {

    suspend fun signOut(progressChannel: Channel<String>?) {
        // The event is logged before clearLocalLogs wipes the analytics user data.
        logSignOutEvent()
        progressChannel?.send(context.getString(R.string.logout_stopping_services))

        stopDataServices()
        clearSession()
        clearLocalLogs()

        progressChannel?.send(context.getString(R.string.logout_logging_out)) // Disconnecting

        // This runs while the client cache still exists, before clearNetworkState clears it near
        // the end.
        invalidateApi()

        progressChannel?.send(context.getString(R.string.logout_clearing_db)) // Clearing database
        clearResources()

        progressChannel?.send(context.getString(R.string.logout_cleaning_resources))

        // Glide's clearDiskCache must not run on the main thread; SignOutService calls this method
        // from Dispatchers.IO.
        clearGlideCache()
        clearPreferences()
        clearStorage()
        clearNetworkState()
        clearCaches()
    }

    private fun stopDataServices() {
        DataServiceManager.cancelUpdate()
    }

    private fun clearNetworkState() {
        ApiClientCache.clearCache()
    }

    private fun clearStorage() {
        StorageManager.obtainInstance().deleteStorage()
    }

    private fun clearCaches() {
        // This step only marks version migration as done.
        VersionMigration.markMigrated()
    }

    private fun clearGlideCache() {
        Glide.get(CropioApplication.application).clearDiskCache()
    }

    private fun clearPreferences() {
        SharedPreferencesHandler.getInstance().clear()
    }

    private fun clearSession() {
        AuthManager.cancelPeriodicCheck()
    }

    private fun clearLocalLogs() {
        AnalyticsTracker.instance.clearUserData()
    }

    private fun invalidateApi() {
        try {
            // If the call fails with RetrofitException, the error is logged under SignOutService
            // and sign-out continues.
            ApiClientCache.getClient("/api/v3/").createEmptyCall()
        } catch (ex: RetrofitException) {
            Logger.logError(SignOutService::class.java, ex)
        }
    }

    private fun clearResources() {
        DatabaseProvider.close()
    }

    private fun logSignOutEvent() {
        AnalyticsTracker.instance.logSimpleEvent("sign_out")
    }
}
