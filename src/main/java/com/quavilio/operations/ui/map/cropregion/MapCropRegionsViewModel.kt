/*
 * Holds the crop region set for the list, loading it from CropRegionsManager once when created. It
 * asks the same manager whether a region is downloaded. persistItems writes download marks back
 * and then re-emits the set to observers.
 */
package com.quavilio.operations.ui.map.cropregion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.regions.CropRegionsManager
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapCropRegionsViewModel(
    application: Application,
    private val cropRegionsManager: CropRegionsManager
) : AndroidViewModel(application) {

    private val mutableItems = MutableLiveData<Set<CropRegionItem>>()
    private val itemData: LiveData<Set<CropRegionItem>> = mutableItems

    val items get() = itemData

    init {
        loadItems()
    }

    fun isDownloaded(item: CropRegionItem): Boolean {
        return cropRegionsManager.isDownloaded(item)
    }

    fun persistItems() {
        val items = mutableItems.value
        if (items != null) {
            // Nothing happens until loadItems has set a value. Afterwards the same set is posted
            // again so observers redraw.
            cropRegionsManager.markDownloadState(items)
            mutableItems.value = items
        }
    }

    private fun loadItems() {
        viewModelScope.launch(Dispatchers.Main) {
            // This runs on Main, so the value is set directly rather than posted.
            mutableItems.value = cropRegionsManager.loadRegions()
        }
    }

}
