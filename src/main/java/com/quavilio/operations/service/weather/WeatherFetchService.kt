/*
 * Runs a background job that loads weather forecasts through a report worker in update mode, then
 * broadcasts whether the load succeeded. The status extra is sent on success and on failure alike,
 * so listeners always get a reply.
 */
package com.quavilio.operations.service.weather

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import analytics.Logger
import database.DatabaseProvider
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.Mode
import app.workers.ReportApiWorker
import remote.api.ApiClientCache

class WeatherFetchService : JobIntentService() {

    companion object {
        fun start(context: Context) {
            enqueueWork(context, WeatherFetchService::class.java, 50, Intent())
        }
    }

    override fun onHandleWork(intent: Intent) {
        val client = ApiClientCache.getClient("/api/v3b/")
        val forecastDAO = DatabaseProvider.getDatabase().weatherForecastDao

        var status = true
        val updateWeatherWorker = ReportApiWorker(Mode.UPDATE, forecastDAO, client)

        try {
            // Blocking is fine here because onHandleWork runs on a worker thread. Any exception
            // makes the broadcast carry status false instead of ending the job silently.
            ApiWorkersManager().estimateAndLoad(listOf(updateWeatherWorker)).ignoreElements().blockingAwait()
        } catch (e: Exception) {
            status = false
            Logger.logException(WeatherFetchService::class.java, e)
        }

        val broadcast = Intent("com.cynorix.action.LOAD_WEATHER")
        broadcast.putExtra("status", status)
        sendBroadcast(broadcast)
    }

}
