package com.quavilio.operations.mapbox

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Toast
import analytics.Logger
import app.async.runOnMainDelayed
import app.map.MapboxAssetServer
import app.mbtiles.MbTilesDatabase
import app.mbtiles.MbTilesMetadata
import receiver.ActionReceiver
import app.util.DateBounds
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.cynorix.cropio.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.io.File

object MapboxManager {

  private var offlineStore: MbTilesDatabase? = null
  private var tileServer: MbTilesMetadata? = null

  val tileServers: MbTilesMetadata?
    get() = tileServer

  private fun generateTilesIfNeeded(context: Context) {
    val handler = SharedPreferencesHandler.getInstance()
    val interval = Interval(handler.tilesInterval)
    if (!interval.contains(handler.selectedDate.time)) {
      // Regenerate tiles when the stored interval doesn't match the selected date
      MapTilesGenerationService.startService(context)
    }
  }

  private fun initMapbox(context: Context) {
    // Let Mapbox know about your connection
    Mapbox.getInstance(context, context.resources.getString(R.string.access_token))
    Mapbox.setConnected(true)
  }

  /**
   * Starts the local tile server and shows an error toast if it fails.
   */
  @SuppressLint("CheckResult")
  private fun startTileServer(context: Context) {
    MapboxAssetServer.startAsync()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ }, { e ->
        Toast.makeText(context,
            R.string.mapbox_server_failed,
            Toast.LENGTH_SHORT)
          .show()
        Logger.logError(MapboxManager::class.java, "Unable to start MapboxServer", e)
      })
  }

  private fun registerReceivers(context: Context) {
    object : ActionReceiver(MapboxUtils.ACTION_TILES_AVAILABLE) {
      override fun onReceive(context: Context, intent: Intent) {
        importTilesAsync(File(requireNotNull(intent.getStringExtra(MapboxUtils.EXTRA_TILES_PATH))))
      }
    }.register(context)

    // Every "selected_date" broadcast re-checks whether the stored tile interval still fits the
    // newly selected date.
    object : ActionReceiver("selected_date") {
      override fun onReceive(context: Context, intent: Intent?) {
        generateTilesIfNeeded(context)
      }
    }.register(context)
  }

  private fun onMapTilesActivated(newTilesDbFile: File) {
    val offlineManager = OfflineManager.getInstance(CropioApplication.appContext)
    offlineManager.invalidateAmbientCache(object : OfflineManager.FileSourceCallback {
      override fun onSuccess() {
        // Announce the activated tiles on the main thread
        runOnMainDelayed { MapboxUtils.sendTilesActivated(newTilesDbFile) }
      }

      override fun onError(message: String) {
        Logger.logException(MapboxManager::class.java,
            MapboxInvalidationException(message))
      }
    })
  }

  /**
   * The lock covers only choosing the replacement path and starting the thread; the replacement
   * itself runs outside it.
   */
  @Synchronized
  private fun importTilesAsync(newTilesDbFile: File) {
    // First we have to replace the tiles database
    offlineStore?.run {
      Thread {
        replaceDatabase(newTilesDbFile)
        onMapTilesActivated(newTilesDbFile)
      }.start()
    } ?: Thread {
      MbTilesDatabase.deleteStaleFiles(newTilesDbFile)
      onMapTilesActivated(newTilesDbFile)
    }.start()
  }

  /**
   * Keeps a single metadata instance: the first call creates it, and later calls retarget it when
   * the file path differs.
   */
  @Synchronized
  fun getOrCreateTileServer(tileFile: File): MbTilesDatabase {
    val tileServers1 = tileServers
    return tileServers1?.apply {
      if (getDatabasePath() != tileFile.absolutePath) {
        // Switch to the new tiles database file
        replaceDatabase(tileFile)
      }
    } ?: MbTilesMetadata(tileFile.absolutePath)
        .also { tileServer = it }
  }

  @Synchronized
  fun getOfflineStore(): MbTilesDatabase {
    // Opened from mapboxTilesDbPath on the first call only; later changes to that preference do
    // not reach the cached store.
    return offlineStore ?: MbTilesDatabase(SharedPreferencesHandler.getInstance()
        .mapboxTilesDbPath)
        .also { offlineStore = it }
  }

  fun setUp(context: Context) {
    registerReceivers(context)
    initMapbox(context)
    startTileServer(context)
  }

  fun getTileInterval(date: LocalDate): Interval {
    // The year plus or minus 2, clamped to DateBounds.minKey and maxKey, gives the first and last
    // year. For 2020 the interval runs from 1 Jan 2018 to 23:59 on 31 Dec 2022.
    val min = (date.year - 2).coerceAtLeast(DateBounds.minKey)
    val max = (date.year + 2).coerceAtMost(DateBounds.maxKey)
    return Interval(LocalDate(min, 1, 1).toDateTimeAtStartOfDay(),
        LocalDate(max, 12, 31).toDateTime(LocalTime(23, 59)))
  }

  /**
   * Turns a Mapbox error message into an exception so it can go to Logger.logException.
   */
  internal class MapboxInvalidationException(message: String) : RuntimeException(message)
}
