/*
 * Loads every stored local field once, on a background thread, as soon as the view model is
 * created, and publishes the list through localFields for observers. It also turns a list of
 * points into the smallest bounding box that contains all of them.
 */
package com.quavilio.operations.ui.field.creation.drawing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.LocalField
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NewFieldDrawingViewModel(
	private val daoHelper: DAOHelper
) : ViewModel() {

	val localFields = MutableLiveData<List<LocalField>>()

	init {
		fetchLocalFields()
	}

	private fun fetchLocalFields() {
		// The query runs on the IO dispatcher, so the result is handed over with postValue rather
		// than a main-thread-only setValue.
		viewModelScope.launch(Dispatchers.IO) {
			val items = daoHelper.localFieldDao.all
			localFields.postValue(items)
		}
	}

	/**
	 * For example, the points (lat 1, lng 2) and (lat 3, lng 0) give bounds from south 1 to north
	 * 3 and from west 0 to east 2.
	 */
	fun computeBounds(predefinedLatLngs: List<LatLngModel>): LatLngBounds {
		val boundsBuilder = LatLngBounds.Builder()
		predefinedLatLngs.forEach { latLngModel ->
			boundsBuilder.include(latLngModel.toLatLng())
		}
		return boundsBuilder.build()
	}
}
