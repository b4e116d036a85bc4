/*
 * Holds the map filter state: add-objects visibility backed by preferences, the crop usages for
 * the current layer, and the user's crop selection. updateCrops picks a source by layer type,
 * loads it on a background dispatcher and posts the result. onLayerChanged makes add-objects
 * UNAVAILABLE on crop-regions layers. The factory builds the model from application singletons.
 */
package com.quavilio.operations.ui.map.filter

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.regions.CropRegionsManager
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.db.dao.CropDAO.CropUsage
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.cynorix.cropio.R
import crop.filter.SelectedCrops
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class MapFiltersViewModel(
    application: Application,
    private val prefsHandler: SharedPreferencesHandler,
    private val daoHelper: DAOHelper,
    private val cropRegionsManager: CropRegionsManager
) : BaseViewModel(application) {
    private val app: CropioApplication
        get() = getApplication()

    val addObjectsLiveData = MutableLiveData<AddObjectsState>()
    val cropsLiveData = MutableLiveData<List<CropUsage>>()
    /**
     * Starts empty; the fragment replaces the whole value on every change.
     */
    val selectionLiveData = MutableLiveData(SelectedCrops.empty())

    /**
     * Holds the latest load so a new call can cancel it.
     */
    private var cropsJob: Job? = null

    init {
        // Seeded from the stored preference so the checkbox shows the saved choice before any
        // layer arrives.
        addObjectsLiveData.value = prefsHandler.additionalObjectVisibility.toAddObjectsState()
    }

    fun setAddObjects(value: Boolean) {
        // Persisted first so a later onLayerChanged reads the same value back.
        prefsHandler.additionalObjectVisibility = value
        addObjectsLiveData.value = value.toAddObjectsState()
    }

    fun updateCrops(layer: Layer) {
        // Loads off the main thread, hence postValue. Each call replaces the previous job.
        cropsJob?.cancel()
        cropsJob = viewModelScope.launch(Dispatchers.Default) {
            val crops = if (layer is CropRegionsLayer) {
                loadLayerCrops(layer)
            } else {
                loadAllCrops()
            }
            // A cancelled job skips posting, so a slow earlier load cannot overwrite a newer list.
            if (isActive) {
                cropsLiveData.postValue(crops)
            }
        }
    }

    fun onLayerChanged(layer: Layer) {
        // Other layers restore the value from the preference, not from the last live data value,
        // so leaving a crop-regions layer brings back the saved choice.
        addObjectsLiveData.value = if (layer is CropRegionsLayer) {
            AddObjectsState.UNAVAILABLE
        } else {
            prefsHandler.additionalObjectVisibility.toAddObjectsState()
        }
    }

    private fun loadAllCrops(): List<CropUsage> {
        // Filtered by the selected groups and date from preferences, which is why those broadcasts
        // trigger a reload.
        return daoHelper.cropDao
            .listUsagesForDate(prefsHandler.selectedGroups, prefsHandler.selectedDate)
            .map { usage ->
                // Usages without a crop get the localized "none" label
                if (usage.cropId == 0) {
                    val cropName = app.getString(R.string.map_crops_none)
                    // Keeps id 0 and the area; only the name changes.
                    CropUsage(usage.cropId, cropName, usage.tillableArea)
                } else {
                    usage
                }
            }
    }

    private fun loadLayerCrops(layer: CropRegionsLayer): List<CropUsage> {
        // Uses getCropTypes when it is non-null, otherwise all crop types, sorted by name
        // ascending with null names first.
        return (cropRegionsManager.getCropTypes() ?: cropRegionsManager.getAllCropTypes())
            .sortedWith(Comparator { o1, o2 -> compareValues(o1.cropName, o2.cropName) })
    }

    /**
     * Only ever gives ENABLED or DISABLED; UNAVAILABLE comes from onLayerChanged alone.
     */
    private fun Boolean.toAddObjectsState(): AddObjectsState {
        return if (this) AddObjectsState.ENABLED else AddObjectsState.DISABLED
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds the model from application-wide singletons, so every instance shares the same
            // preferences and database.
            return MapFiltersViewModel(
                CropioApplication.getInstance(),
                SharedPreferencesHandler.getInstance(),
                DatabaseProvider.daoHelper,
                CropRegionsManager
            ) as T
        }
    }

    enum class AddObjectsState {
        ENABLED, DISABLED, UNAVAILABLE
    }
}
