/*
 * Runs the data setup that follows a login and the local bookkeeping once it ends. Unless skipped,
 * the sync Completable clears the database, fetches the current company into preferences and
 * analytics, and logs a start message, all in parallel. It then logs completion. onFinished marks
 * the user logged in, records the update time and migration state, and creates a .nomedia file. It
 * then copies the stored user's unit settings into the default shared preferences and starts tile
 * generation and the token update.
 */
package app.login

import analytics.AnalyticsTracker
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.StringRes
import remote.api.ApiClientCache
import app.map.foreground.SyncEventHandler
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.fcm.FcmTokenUpdater
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.api.model.Company
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.cynorix.cropio.R
import database.DatabaseProvider
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import migration.VersionMigration
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

/**
 * With skipSync true the whole sync becomes an already-completed Completable, so no reset, company
 * fetch or start/finish logging happens.
 */
internal class LoginInitializer(
    private val preferencesHandler: SharedPreferencesHandler,
    private val skipSync: Boolean
) : SyncEventHandler() {

    /**
     * Callable form lets it go straight into Completable.fromCallable; it logs, then yields Unit.
     */
    private object LogStartedAction : Callable<Unit> {
        override fun call() = DataApiWorker.log("LoginHandler started").let {
            Unit
        }
    }

    /**
     * Attached through doOnComplete, so it runs only when every merged step completed without
     * error.
     */
    private object LogFinishedAction : Action {
        override fun run() {
            DataApiWorker.log("LoginHandler finished")
        }
    }

    private fun resetDatabase() {
        DatabaseProvider.reset()
    }

    private fun createNoMediaFile() {
        // Does nothing when the external folder is null; createNewFile just returns false if the
        // file already exists, and an IOException is swallowed.
        StorageManager.obtainInstance().externalFolder?.also { appDir ->
            try {
                File(appDir, ".nomedia").createNewFile()
            } catch (ignored: IOException) {}
        }
    }

    private fun fetchCompanyInfo() {
        // Uses the client for the "/api/v3/" path; the tenant, id and country all come from one
        // parsed Company, and the same id goes to analytics.
        ApiClientCache.getClient("/api/v3/").getCurrentItem().getParsedData(Company::class.java).also { company ->
            preferencesHandler.tenant = company.tenant
            preferencesHandler.companyId = company.id
            preferencesHandler.companyCountry = company.country
            AnalyticsTracker.setCompanyId(company.id)
        }
    }

    private fun SharedPreferences.Editor.putPreference(
        @StringRes keyId: Int,
        value: String
    ) {
        // The key is resolved from a string resource through the application context, so the
        // stored key is the resource's text, not its numeric id.
        putString(CropioApplication.get().getString(keyId), value)
    }

    private fun storeUnitPreferences() {
        // The user is looked up by the stored userId; the !! throws a NullPointerException if no
        // such row exists.
        val user = DatabaseProvider.getHelper().userDao.findById(SharedPreferencesHandler.getInstance().userId)!!
        PreferenceManager.getDefaultSharedPreferences(CropioApplication.get()).edit().also { editor ->
            editor.putPreference(R.string.pref_area_key, user.areaUnitsKey)
            editor.putPreference(R.string.pref_precipitation_key, user.precipitationLevelUnitsKey)
            editor.putPreference(R.string.pref_productivity_key, user.productivityUnitsKey)
            editor.putPreference(R.string.pref_temperature_key, user.temperatureUnitsKey)
            editor.putPreference(R.string.pref_weight_key, user.weightUnitsKey)
            editor.putPreference(R.string.pref_length_key, user.lengthUnitsKey)
            editor.putPreference(R.string.pref_water_rate_key, user.waterRateUnitsKey)
            editor.putPreference(R.string.pref_depth_key, user.depthUnitsKey)
            editor.putPreference(R.string.pref_row_spacing_key, user.rowSpacingUnitsKey)
            editor.putPreference(R.string.pref_plant_spacing_key, user.plantSpacingUnitsKey)
            // All ten unit keys go out in one apply, which writes asynchronously.
            editor.apply()
        }
    }

    override fun onFinished() {
        super.onFinished()

        preferencesHandler.loggedIn = true
        preferencesHandler.saveLastDataUpdateTime()

        VersionMigration.markMigrated()
        createNoMediaFile()
        storeUnitPreferences()
        MapTilesGenerationService.startService(CropioApplication.context)
        FcmTokenUpdater.scheduleTokenUpdate()
    }

    override fun createSyncCompletable(
        writerScheduler: Scheduler,
        networkScheduler: Scheduler
    ): Completable {
        return if (skipSync) {
            Completable.complete()
        } else {
            // Merged steps run concurrently on their own schedulers with no order between the
            // reset and the company fetch; if any step fails, the merge fails and
            // LogFinishedAction is skipped.
            Completable.merge(listOf(
                Completable.fromCallable { resetDatabase() }
                    .subscribeOn(writerScheduler),
                Completable.fromCallable { fetchCompanyInfo() }
                    .subscribeOn(networkScheduler),
                Completable.fromCallable(LogStartedAction)
                    .subscribeOn(networkScheduler)
            ))
            .doOnComplete(LogFinishedAction)
        }
    }

}
