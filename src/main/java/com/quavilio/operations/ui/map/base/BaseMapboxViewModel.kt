/*
 * Base view model that loads map layer data and camera bounds in the background and publishes them
 * through LiveData, with subclasses supplying the style type, the bounds and the layer data. Each
 * kind of load has its own AtomicBoolean flag, which is handed to runIfIdle. clear() swaps in
 * fresh flags, so a load that started earlier fails its identity check and never posts. getStyle
 * builds the style request from the asset server's base address.
 */
package com.quavilio.operations.ui.map.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.async.runIfIdle
import app.map.MapboxAssetServer
import com.quavilio.operations.common.utils.requireStyle
import com.quavilio.operations.ui.map.layer.layer.CropLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import java.util.concurrent.atomic.AtomicBoolean
import groupstyle.GroupStyleHelper

abstract class BaseMapboxViewModel(application: Application) : AndroidViewModel(application) {

	private val boundsLiveData = MutableLiveData<LatLngBounds>()
	/**
	 * This flag is replaced by clear(), and a pending load compares it by identity, so it must
	 * stay a var.
	 */
	@Volatile
	private var boundsLoading = AtomicBoolean()

	protected abstract val styleType: String

	private val layerInfoLiveData = MutableLiveData<LayerTypeInfo>()

	@Volatile
	private var layerLoading = AtomicBoolean()

	abstract fun computeBounds(): LatLngBounds?

	fun setTracking(tracking: Boolean, mapboxMap: MapboxMap) {
		val style = mapboxMap.requireStyle()
		GroupStyleHelper(style).setEnabled(tracking)
	}

	fun loadLayer(subject: MapLayerSubject) {
		// A new CropLayer is built for every call, whatever the subject is.
		loadLayerType(CropLayer(), subject)
	}

	fun loadFieldLayer(fieldId: Int) {
		loadLayer(FieldMapLayerSubject(fieldId))
	}

	open fun loadLayerType(layer: Layer, subject: MapLayerSubject) {
		// The flag is captured before the block runs, so a clear() during the load makes the later
		// check fail and the stale result is dropped.
		val loading = layerLoading
		runIfIdle(loading) {
			val data = loadLayerData(layer, subject)
			// runIfIdle runs this block on a background thread, so the value is posted.
			if (loading === layerLoading) {
				layerInfoLiveData.postValue(LayerTypeInfo(layer, subject, data))
			}
		}
	}

	protected abstract fun loadLayerData(
		layer: Layer,
		subject: MapLayerSubject
	): Layer.LayerData

	/**
	 * The default does nothing; subclasses override it to draw the loaded data on the map.
	 */
	open fun <T : Layer.LayerData> onLayerReady(
		mapboxMap: MapboxMap,
		style: Style,
		data: T
	) {
	}

	/**
	 * Forgets the loads in progress, so the loads that follow (after a group change) run instead
	 * of being skipped as busy.
	 */
	fun clear() {
		layerLoading = AtomicBoolean()
		boundsLoading = AtomicBoolean()
	}

	fun loadBounds() {
		val loading = boundsLoading
		runIfIdle(loading) {
			val bounds = computeBounds()
			// A null result posts nothing, so observers keep the last bounds they had.
			if (bounds != null && loading === boundsLoading) {
				boundsLiveData.postValue(bounds)
			}
		}
	}

	/**
	 * With type "satellite" this returns "{base}?type=style&style_type=satellite&style_version=2",
	 * where {base} is the asset server's baseUrl.
	 */
	fun getStyle(type: String = styleType): String {
		val baseUrl = MapboxAssetServer.baseUrl

		return ("$baseUrl?type=style&style_type=$type&style_version=2")
	}

	val bounds2: MutableLiveData<LatLngBounds>
		get() = boundsLiveData

	val layerInfo: MutableLiveData<LayerTypeInfo>
		get() = layerInfoLiveData

	data class LayerTypeInfo(
		val layer: Layer,
		val subject: MapLayerSubject,
		val data: Layer.LayerData,
	)
}
