/*
 * Holds the field info for the card and renders the field's shape into a bitmap off the main
 * thread. The field info is kept in saved state under one key, so it outlives recreation. The
 * bitmap is plain LiveData, so init rebuilds it from any restored info. Each new render cancels
 * the one before it.
 */
package com.quavilio.operations.ui.map.cropregion.info

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.map.cropregion.info.CropRegionFieldInfoFragment.CropFieldInfo
import com.mapbox.geojson.MultiPolygon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.map.shape.PolygonBitmapRenderer

class CropRegionFieldInfoViewModel(
    private val application: CropioApplication,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val fieldInfoData = savedStateHandle.getLiveData<CropFieldInfo>("field_info")
    val mapBitmapData = MutableLiveData<Bitmap>()

    /**
     * Only the latest render counts. fetchData cancels the previous job so that an older, slower
     * render does not overwrite the newer bitmap.
     */
    private var renderJob: Job? = null

    init {
        fieldInfoData.value?.let { fieldInfo ->
            fetchData(fieldInfo)
        }
    }

    fun fetchData(fieldInfo: CropFieldInfo) {
        renderJob?.cancel()
        renderJob = viewModelScope.launch(Dispatchers.Default) {
            // Renders off the main thread; the result is set on the main thread
            val bitmap = renderPolygonBitmap(fieldInfo.shapePolygon)
            withContext(Dispatchers.Main) { mapBitmapData.value = bitmap }
        }
    }

    /**
     * Uses only the outer ring of the first polygon, dropping holes and any further polygons. Each
     * point's latitude and longitude are copied into a LatLngModel.
     */
    fun toLatLngList(polygon: MultiPolygon): List<LatLngModel>? =
        polygon.polygons().first().outer()?.coordinates()?.map {
            LatLngModel(
                latitude = it.latitude(),
                longitude = it.longitude(),
            )
        }

    fun renderPolygonBitmap(polygon: MultiPolygon): Bitmap {
        val polygonJson = polygon.toJson()
        // 100 dp converted to pixels is used as the bitmap height. The black fill is later tinted
        // with the crop color by the fragment.
        val sizePixels = Utils.dpToPx(application.resources, 100)

        return PolygonBitmapRenderer(
            context = application,
            geoJson = polygonJson,
            color = Color.BLACK,
            height = sizePixels,
            filled = true,
        ).renderBitmap()
    }

    fun updateFieldInfo(fieldInfo: CropFieldInfo) {
        fieldInfoData.value = fieldInfo
        fetchData(fieldInfo)
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * Ignores key and modelClass and always builds this view model, so the cast to T holds
         * only when this class is requested.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ) = CropRegionFieldInfoViewModel(
            application = CropioApplication.requireInstance(),
            savedStateHandle = handle,
        ) as T
    }
}
