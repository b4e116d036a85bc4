/*
 * Splits a settings sync into a fetch and a write. fetch calls the API at once, and the returned
 * Fetching builds a Writing that stores three company flags in the preferences only when its
 * result is asked for.
 */
package app.apiworkers

import app.worker.EstimatedWorker
import app.worker.WorkerBase
import app.worker.WorkerEstimation
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.CompanySettings
import com.quavilio.operations.remote.worker.base.WorkerId
import pipeline.Fetching
import pipeline.Writing

/**
 * Loads the company settings and keeps the flags the app reads in the preferences.
 */
internal class SettingsApiWorker(
    private val apiClient: ApiClient,
    private val prefsHandler: SharedPreferencesHandler
) : EstimatedWorker(WorkerId.SETTINGS) {

    override fun fetch(): Fetching {
        val settings = apiClient.getCompanySettings()
        // Inside this lambda, this is the worker itself, which SettingsSaving reports back as its
        // worker.
        return Fetching { SettingsSaving(settings, this) }
    }

    private inner class SettingsSaving(
        private val settings: CompanySettings,
        private val workerBase: WorkerBase
    ) : Writing {
        override fun getWorker(): WorkerBase = workerBase

        override fun result(): WorkerEstimation {
            // Each flag overwrites the stored value, so the latest settings from the server win.
            prefsHandler.mtfmiApplicationsEnabled = settings.mtfmiApplicationsEnabled
            prefsHandler.photosFromFileSystemAllowed = settings.reportPhotosFromFsAllowed
            prefsHandler.reportsOutsideOfFieldAllowed = settings.reportsOutOfFieldAllowed
            return WorkerEstimation(workerBase, 1, 0, 0)
        }
    }
}
