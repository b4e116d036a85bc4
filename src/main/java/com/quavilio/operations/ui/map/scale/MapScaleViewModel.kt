/*
 * Supplies the min/max value range for the contrast map layer and posts it through scaleLiveData.
 * requestContrastScale looks in an in-memory cache keyed by date and subject, and on a miss calls
 * fetchScale. fetchScale runs computeContrastScale, stores the result and turns any exception into
 * a logged null. For a field the range is read from the stored NDVI raster file with GDAL; for a
 * group a fixed default range is returned.
 */
package com.quavilio.operations.ui.map.scale

import analytics.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.common.storage.SatImageStorageManager
import com.quavilio.operations.common.utils.fillLiveData
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import database.DatabaseProvider
import org.gdal.gdal.gdal
import org.gdal.gdalconst.gdalconstConstants
import androidx.lifecycle.MutableLiveData
import app.map.SatelliteRenderer
import app.util.MapsAndStats
import app.util.MapsAndStats.MinMax

class MapScaleViewModel : ViewModel() {

    /**
     * Kept per DateId and subject for the ViewModel's lifetime. Only successful results are stored, so a
     * failed scale is computed again on the next request.
     */
    private val scaleCache = hashMapOf<Pair<DateId, MapLayerSubject>, MinMax>()
    val scaleLiveData = MutableLiveData<MinMax?>()

    /**
     * Returns null instead of throwing, so a failure reaches requestContrastScale's block as a
     * null value that is not cached.
     */
    private fun fetchScale(dateId: DateId, mapLayerSubject: MapLayerSubject): MinMax? {
        return try {
            val minMax = computeContrastScale(dateId, mapLayerSubject)
            scaleCache[dateId to mapLayerSubject] = minMax
            return minMax
        } catch (e: Exception) {
            Logger.logError(javaClass, e)
            null
        }
    }

    fun requestContrastScale(dateId: DateId, subject: MapLayerSubject): Unit =
        fillLiveData(
            viewModelScope,
            scaleLiveData
        ) {
            // The key is the DateId together with the subject, so a cached scale is reused only
            // for the same subject.
            scaleCache[dateId to subject] ?: fetchScale(dateId, subject)
        }

    companion object {

        private fun computeContrastScale(
            dateId: DateId,
            mapLayerSubject: MapLayerSubject
        ): MinMax {
            return when (mapLayerSubject) {
                is FieldMapLayerSubject -> {
                    // The field row supplies the group id needed to locate the image file.
                    val field = DatabaseProvider.getDaoHelper()
                        .fieldDao.getById(mapLayerSubject.fieldId)
                    val fieldImageFile =
                        SatImageStorageManager.instance.findFieldImageFile(
                            mapLayerSubject.fieldId,
                            field.groupId,
                            dateId.date,
                            dateId.satellite
                        )
                    // A missing or deleted file aborts with an exception that fetchScale catches
                    // and logs.
                    if (fieldImageFile == null || !fieldImageFile.exists()) {
                        throw RuntimeException(
                            "Contrast calculation failed. " +
                                "Ndvi file not found for: fieldId=${mapLayerSubject.fieldId}, groupId=${field.groupId}, date=$dateId"
                        )
                    } else {
                        // The file is opened read-only; a null dataset is turned into an
                        // exception, so the later delete call never sees null.
                        val dataset = gdal.Open(
                            fieldImageFile.absolutePath,
                            gdalconstConstants.GA_ReadOnly
                        )
                            ?: throw RuntimeException("gdal.Open returned null")
                        try {
                            MapsAndStats.computeMinMax(dataset)
                        } finally {
                            dataset.delete()
                        }
                    }
                }
                is GroupMapLayerSubject -> {
                    // Group subjects need no file, so this default is cached like any computed
                    // range.
                    SatelliteRenderer.defaultMinMax
                }
            }
        }
    }
}
