/*
 * Runs a foreground service that builds a new map tiles database from local database records. It
 * resolves the output files and tile interval, passes them to MapBoxTilesCreator, and relays each
 * progress update to a process-wide status holder and the progress notification. On completion it
 * saves the interval and database path in shared preferences and announces the new file. On error
 * it logs, shows an error notification and posts a failed state. Both outcomes stop the service
 * and clear the generating flag. The companion object owns the shared status and decides from the
 * saved path whether tiles are ready or generation must start.
 */
package com.quavilio.operations.service.tile.vector

import analytics.Logger
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.async.AsyncLiveDataUtils
import io.reactivex.schedulers.Schedulers
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.mapbox.MapboxManager
import com.quavilio.operations.mapbox.MapboxUtils
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator.DaoHolder
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator.ProgressState
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator.ProgressUpdate
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator.TilesInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cynorix.cropio.R
import database.DatabaseProvider
import java.io.File
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import notification.NotificationIds
import org.joda.time.LocalDate
import io.reactivex.Flowable
import status.StatusHolder
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import tippecanoe.Tippecanoe

class MapTilesGenerationService : Service() {

    /**
     * Assigned in onCreate, which the system runs before onStartCommand, so startGeneration and
     * the notification helpers can use it.
     */
    private lateinit var notificationManager: NotificationManager

    /**
     * Stops a second start command from launching an overlapping run; only the subscriber's
     * onComplete and onError clear it.
     */
    private var generating = false

    override fun onCreate() {
        super.onCreate()
        val initialState = createInitialState()
        val notification = buildProgressNotification(initialState)

        // A service launched through startForegroundService must call startForeground promptly, so
        // it happens here with a zero-progress notification.
        startForeground(NotificationIds.PROGRESS_ID, notification)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!generating) {
            startGeneration()
        } else {
            Log.w("MapTilesService", "onStartCommand: already generating tiles")
        }
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent): Nothing? {
        return null
    }

    private fun startGeneration() {
        generating = true
        val sharedPreferences = SharedPreferencesHandler.getInstance()
        // Removes an error notification left by an earlier failed run.
        notificationManager.cancel(NotificationIds.ERROR_ID)

        val daoHelper = DatabaseProvider.getDaoHelper()
        val daoHolder = DaoHolder(
            daoHelper.fieldDao,
            daoHelper.fieldShapeDao,
            daoHelper.historyItemDao,
            daoHelper.inventoryHistoryItemDao,
            daoHelper.additionalObjectsDao
        )

        // createTilesInfo and the tile creation both run on the io scheduler, while every
        // subscriber callback runs on the main thread, where the generating flag and notifications
        // are also touched.
        Flowable.fromCallable<TilesInfo> {
            return@fromCallable createTilesInfo()
        }.flatMap<ProgressUpdate> { tilesInfo ->
            return@flatMap MapBoxTilesCreator(
                CropioApplication.appContext,
                daoHolder,
                tilesInfo
            ).createProgressFlow()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<ProgressUpdate> {
            // Replaced on every onNext; onComplete takes the database file and interval from the
            // last update received.
            private lateinit var tilesInfo: TilesInfo
            override fun onSubscribe(s: Subscription) {
                // Requests an unbounded number of items, so progress updates are never held back
                // by backpressure.
                s.request(Long.MAX_VALUE)
                // Resets the status and notification to NONE at 0% before the first real update
                // arrives.
                publishState(createInitialState())
            }

            override fun onError(throwable: Throwable) {
                // Only tool failures carry process output worth sending to Crashlytics; every
                // error is logged on the next line.
                if (throwable is Tippecanoe.Exception) {
                    sendTippecanoeLog(throwable)
                }
                Logger.logError(MapTilesGenerationService::class.java, throwable)
                showErrorNotification()
                getStatusHolder().postValue(
                    MapBoxTilesCreator.ProgressState(
                        0,
                        MapBoxTilesCreator.Step.IDLE_FAILED
                    )
                )
                // Once the flag is cleared, a later start command can begin a fresh generation.
                stopSelf()
                generating = false
            }

            override fun onComplete() {
                val tilesFile = tilesInfo.mbTilesFile
                Log.w("MapTilesService", "New tiles DB was generated: ${tilesFile.name}")
                getStatusHolder().postValue(
                    MapBoxTilesCreator.ProgressState(
                        0,
                        MapBoxTilesCreator.Step.IDLE_READY
                    )
                )
                sharedPreferences.tilesInterval = tilesInfo.interval.toString()
                // fetchStatus later checks whether the file at this saved path exists to choose
                // between ready and failed.
                sharedPreferences.mapboxTilesDbPath = tilesFile.absolutePath
                MapboxUtils.sendTilesAvailable(tilesFile)
                stopSelf()
                generating = false
            }

            override fun onNext(state: ProgressUpdate) {
                tilesInfo = state.tilesInfo
                publishState(state)
            }

            fun publishState(state: ProgressState) {
                getStatusHolder().postValue(state)
                showProgressNotification(state)
            }
        })
    }

    private fun createTilesInfo(): TilesInfo {

        val tmpFolder = StorageManager.getLazyInstance().mapboxStorage.getTempFolder()
        // Any features file left by an earlier run is deleted so the new run does not start from
        // stale data.
        val fieldsFile = File(tmpFolder, "map_features.json").apply {
            if (exists()) delete()
        }
        val mbTilesFile = newTilesDbFile()

        // The interval comes from the date saved in preferences and is stored with the tiles when
        // generation completes.
        val selectedDate = LocalDate(SharedPreferencesHandler.getInstance().selectedDate.time)
        val tileInterval = MapboxManager.getTileInterval(selectedDate)

        return TilesInfo(mbTilesFile, fieldsFile, tmpFolder, tileInterval)
    }

    /**
     * Each non-blank line of the tool output, plus the exit code, becomes a separate Crashlytics
     * log entry; for example, output "a\n\nb" with code 1 gives "Tippecanoe: a", "Tippecanoe: b"
     * and "Tippecanoe: Code returned: 1".
     */
    private fun sendTippecanoeLog(throwable: Tippecanoe.Exception) {
        (throwable.output + "\nCode returned: ${throwable.code}")
            .lineSequence()
            .filter { it.isNotBlank() }
            .forEach { line ->
                FirebaseCrashlytics.getInstance().log("Tippecanoe: $line")
            }
    }

    private fun newTilesDbFile(): File {
        // The millisecond timestamp gives each run its own file, such as mbtiles_123456.sqlite,
        // and Locale.US keeps the digits ASCII.
        val name = String.format(Locale.US, "mbtiles_%d.sqlite", System.currentTimeMillis())
        val folder = StorageManager.getLazyInstance().mapboxStorage.baseFolder
        return File(folder, name)
    }

    private fun buildErrorNotification() =
        NotificationCompat.Builder(this, "default_channel")
            .setContentTitle(getString(R.string.map_tiles_error))
            .setSmallIcon(R.drawable.ic_map)
            .build()

    private fun buildProgressNotification(step: MapBoxTilesCreator.ProgressState) =
        NotificationCompat.Builder(this, "default_channel")
            .setProgress(100, getProgressPercent(step), false)
            .setContentTitle(getString(R.string.map_preparing_tiles_notif))
            .setSmallIcon(R.drawable.ic_map)
            .build()

    private fun showErrorNotification() =
        notificationManager.notify(NotificationIds.ERROR_ID, buildErrorNotification())

    private fun showProgressNotification(step: MapBoxTilesCreator.ProgressState) =
        notificationManager.notify(NotificationIds.PROGRESS_ID, buildProgressNotification(step))

    companion object {
        // The status is shared across the process and starts at NONE; the init block then posts
        // ready or failed in the background as soon as the companion is loaded.
        private val status = StatusHolder(createInitialState())

        init {
            fetchStatus(false)
        }


        fun getStatusHolder(): StatusHolder<MapBoxTilesCreator.ProgressState> {
            return status
        }

        // The state is worked out off the main thread because it checks for the saved file on
        // disk.
        fun fetchStatus(executable: Boolean) {
            AsyncLiveDataUtils.runInBackground {
                val sharedPreferences = SharedPreferencesHandler.getInstance()
                val mapboxTilesDbPath = sharedPreferences.mapboxTilesDbPath
                val fileExists = File(mapboxTilesDbPath).exists()
                val currentState = getStatusHolder().getValue()
                // Leave the state alone while a generation is running
                if (currentState.step.oneOf(
                        MapBoxTilesCreator.Step.IN_PROGRESS_DB,
                        MapBoxTilesCreator.Step.IN_PROGRESS_JSON
                    )
                ) {
                    return@runInBackground
                }
                val newState = MapBoxTilesCreator.ProgressState(
                    0,
                    if (fileExists) MapBoxTilesCreator.Step.IDLE_READY else MapBoxTilesCreator.Step.IDLE_FAILED
                )

                // When executable is true, a missing file starts generation instead of posting a
                // failed state; when it is false, the ready or failed state is posted either way.
                if (executable) {
                    if (fileExists) {
                        getStatusHolder().postValue(newState)
                    } else {
                        startService(CropioApplication.getInstance())
                    }
                } else {
                    getStatusHolder().postValue(newState)
                }
            }
        }

        // Uses the foreground start because the service calls startForeground in onCreate.
        fun startService(context: Context) {
            ContextCompat.startForegroundService(
                context, Intent(context, MapTilesGenerationService::class.java)
            )
        }

        private fun createInitialState(): ProgressState =
            ProgressState(0, MapBoxTilesCreator.Step.NONE)

        // The JSON step fills 0 to 50 and the database step 50 to 100. For example, the JSON step
        // at 60% shows 30, the database step at 60% shows 80, and integer division turns 45% of
        // the JSON step into 22.
        fun getProgressPercent(state: MapBoxTilesCreator.ProgressState): Int {
            // The database step fills the second half of the progress bar
            val offset = if (state.step == MapBoxTilesCreator.Step.IN_PROGRESS_DB) 50 else 0
            return offset + state.percent / 2
        }
    }
}
