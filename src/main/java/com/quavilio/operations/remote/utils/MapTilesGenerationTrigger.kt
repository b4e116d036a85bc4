/*
 * Decides after a sync pass whether the map tiles have to be rebuilt. It counts changes across the
 * field, shape, history and additional-object workers, and it also checks that the tiles database
 * file exists. The rebuild service is started only in update mode.
 */
package com.quavilio.operations.remote.utils

import app.async.AsyncLiveDataUtils
import app.remote.paging.EstimationAccumulator
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.worker.base.WorkerId
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import java.io.File

/**
 * Execute MapTiles recalculation in case field related entities were modified
 * or the tiles database is missing
 */
class MapTilesGenerationTrigger(private val sharedPrefsHandler: SharedPreferencesHandler, private val mode: Mode) : EstimationAccumulator(WorkerId.FIELDS, WorkerId.FIELD_SHAPES, WorkerId.INVENTORY_HISTORY_ITEMS, WorkerId.HISTORY_ITEMS, WorkerId.ADDITIONAL_OBJECTS) {
    override fun onComplete(count: Int) {
        // Any positive count means at least one tracked entity changed.
        val hasChangedEntities = count > 0
        val tilesDbPath = sharedPrefsHandler.mapboxTilesDbPath
        // An empty stored path, or a path whose file is gone, both count as having no database.
        val hasDatabase = tilesDbPath.isNotEmpty() && File(tilesDbPath).exists()
        // Example: in update mode with count 0 and an existing file, nothing happens. The same
        // case with a deleted file triggers a rebuild. Other modes never trigger one.
        if (mode == Mode.UPDATE && (hasChangedEntities || !hasDatabase)) {
            AsyncLiveDataUtils.runInBackground { MapTilesGenerationService.startService(CropioApplication.getInstance()) }
        }
    }
}
