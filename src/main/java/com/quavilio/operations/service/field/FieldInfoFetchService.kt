/*
 * Loads data for one field and season as queued background work and broadcasts the outcome.
 * enqueue packs an Arguments object into the intent. onHandleWork first records a random load id
 * and updates the load markers in prefs. It then runs a FieldInfoFetcher, whose callback
 * broadcasts each reported state with an optional worker id as a CheckResult. Receivers read that
 * CheckResult from the result extra.
 */
package com.quavilio.operations.service.field

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import util.Prefs
import app.util.getSerializable
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.remote.worker.base.WorkerId
import com.quavilio.operations.service.field.fetcher.FieldInfoFetcher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import database.DatabaseProvider
import java.io.Serializable

class FieldInfoFetchService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        reportFieldLoad()

        // Expects the Arguments that enqueue stores under this key.
        val arguments = intent.getSerializable<Arguments>("args")
        // Each time the fetcher calls back, one broadcast is sent.
        val callback: (state: FieldInfoFetcher.State, id: WorkerId?) -> Unit = { state, taskId ->
            broadcastResult(state, taskId)
        }
        val fieldInfoFetcher =
            FieldInfoFetcher(this, arguments.fieldId, arguments.season, DatabaseProvider.get(), callback)
        fieldInfoFetcher.fetch()
    }

    private fun reportFieldLoad() {
        val loadId: Int = DataServiceManager.nextRandomNumber()
        // Tags later crash reports with this load's random id.
        FirebaseCrashlytics.getInstance().setCustomKey("field_load_id", loadId)
        Prefs.markLoaded(this, "field_info")
        Prefs.remove("last_field_load_time")
    }

    private fun broadcastResult(state: FieldInfoFetcher.State, taskId: WorkerId?) {
        val result = CheckResult(state, taskId)
        val intent = Intent("com.cynorix.action.LOAD_FIELD_INFO")
        intent.putExtra("result", result)
        sendBroadcast(intent)
    }

    /**
     * Serializable so the object can travel as an intent extra.
     */
    data class CheckResult(val state: FieldInfoFetcher.State, val taskId: WorkerId?) : Serializable
    data class Arguments(val fieldId: Int, val season: Int) : Serializable

    companion object {
        fun enqueue(context: Context, args: Arguments) {
            val work = Intent()
            work.putExtra("args", args)
            // 30 is the job id used for all work queued for this service.
            enqueueWork(context, FieldInfoFetchService::class.java, 30, work)
        }
    }
}
