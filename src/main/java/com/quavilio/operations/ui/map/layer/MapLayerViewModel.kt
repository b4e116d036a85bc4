/*
 * Holds the map layer picker's state: the chosen layer type and the Layer built from it, both kept
 * in a SavedStateHandle. selectLayerType builds the layer at once for DEFAULT and VEGETATION.
 * Types that need more input leave the layer as is until setLayerDate or selectCropRegion supplies
 * a date or a tile file. Setters write value on the calling thread; only the crop-region check
 * runs on IO from init and posts its result. Factory builds the model with the shared
 * StorageManager and CropRegionsManager.
 */
package com.quavilio.operations.ui.map.layer

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.regions.CropRegionsManager

import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.ui.map.layer.layer.CropLayer
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.layer.SatelliteLayer
import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import com.quavilio.operations.ui.map.layer.layer.VegetationLayer
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerType

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import groups.GroupSelection

class MapLayerViewModel(
    state: SavedStateHandle,
    private val storageManager: StorageManager,
    private val cropRegionsManager: CropRegionsManager,
) : ViewModel() {

    /**
     * Both are read and written through the saved state handle under these keys; with no saved
     * entry their value is null until a setter runs.
     */
    private val mutableLayerType: MutableLiveData<MapLayerType> = state.getLiveData("layer_type")
    private val mutableLayer: MutableLiveData<Layer> = state.getLiveData("layer")

    val layerType: LiveData<MapLayerType> = mutableLayerType
    val layer: LiveData<Layer> = mutableLayer
    val layerIndex = MutableLiveData<Int>()

    /**
     * Stays null until the background check started in init posts its answer.
     */
    val hasCropRegions = MutableLiveData<Boolean>()

    /** The last state of the layer sheet (a BottomSheetBehavior state). */
    val sheetState = MutableLiveData<Int>()

    init {
        fetchCropRegion()
    }

    private fun fetchCropRegion() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread, where setting value
            // directly would throw.
            hasCropRegions.postValue(cropRegionsManager.hasCurrentRegion())
        }
    }

    /**
     * Returns true if exactly one group is selected
     */
    suspend fun isSingleGroupSelected(selectedGroups: GroupSelection) = withContext(Dispatchers.Default) {
        // singleOrNull yields null for an empty list and for two or more groups, so 0 or 2 groups
        // give false and exactly 1 gives true.
        selectedGroups.groups.singleOrNull() != null
    }

    fun selectCropRegion(item: CropRegionItem) {
        val file = storageManager.mapboxStorage.getTileFile(item = item)
        val newLayer = CropRegionsLayer(file)
        // Only emits when equals reports a different layer, so observers are not woken for an
        // equal one.
        if (mutableLayer.value != newLayer) {
            mutableLayer.value = newLayer
        }
    }

    /**
     * The layer type must already be a date-based type or DEFAULT. A null type, VEGETATION or
     * CROP_REGIONS throws IllegalArgumentException.
     */
    fun setLayerDate(dateId: DateId) {
        val layerType = mutableLayerType.value
        val newLayer = when (layerType) {
            MapLayerType.VISUAL,
            MapLayerType.NDVI,
            MapLayerType.CONTRAST_NDVI,
                -> SatelliteLayer(type = layerType!!, dateId = dateId)
            MapLayerType.VARIABILITY -> VariabilityLayer(dateId = dateId)
            // DEFAULT (crops) has no date, so dateId is ignored here.
            MapLayerType.DEFAULT -> CropLayer()
            else -> throw IllegalArgumentException("Unsupported type: $layerType")
        }

        if (mutableLayer.value != newLayer) {
            mutableLayer.value = newLayer
        }
    }

    fun reset() {
        mutableLayerType.value = MapLayerType.DEFAULT
        mutableLayer.value = CropLayer()
    }

    fun selectLayerType(type: MapLayerType) {
        // The type is stored before the early return, so layerType changes even when the layer
        // does not.
        mutableLayerType.value = type
        // CROP_REGIONS and date-using types keep the previous layer here; the matching layer is
        // built only once selectCropRegion or setLayerDate is called.
        if (type == MapLayerType.CROP_REGIONS || type.isUsesDate) {
            return
        }

        val newLayer = when (type) {
            MapLayerType.DEFAULT -> CropLayer()
            MapLayerType.VEGETATION -> VegetationLayer()
            else -> throw IllegalArgumentException("Unsupported type: $layerType")
        }
        mutableLayer.value = newLayer
    }

    class Factory(
        owner: FragmentActivity,
        bundle: Bundle?,
    ) : AbstractSavedStateViewModelFactory(owner, bundle) {
        /**
         * Returns a MapLayerViewModel for any key and modelClass, so the unchecked cast only holds
         * when the caller asks for this class.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            @Suppress("UNCHECKED_CAST")
            return MapLayerViewModel(
                state = handle,
                storageManager = StorageManager.lazyInstance,
                cropRegionsManager = CropRegionsManager,
            ) as T
        }
    }
}
