/*
 * Supplies a Mapbox map for one selected field: it frames the camera on that field's shape and
 * turns each requested layer into data and then into styled map layers. Loading and drawing are
 * split: loadLayerData builds a Layer.LayerData from the layer type and the subject, and
 * onLayerReady later picks the matching layer class from the data's runtime type. Changing the
 * selected field reloads the bounds, and both the field bounds and the vegetation data are read
 * for the date held in shared preferences.
 */
package map.fieldmap

import android.app.Application
import app.fieldmap.FieldData
import app.fieldmap.FieldDataFactory
import app.fieldmap.SelectedFieldLayer
import app.fieldmap.VariabilityData
import app.fieldmap.VariabilityDataFactory
import app.fieldmap.VariabilityFillLayer
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.reemit
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.map.layer.layer.CropLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.layer.SatelliteLayer
import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import com.quavilio.operations.ui.map.layer.layer.VegetationLayer
import com.quavilio.operations.ui.map.layer.layer.field.LocalFieldDefaultLayer
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import database.DatabaseProvider
import crop.filter.SelectedCrops
import java.util.Date

open class FieldMapViewModel(application: Application) : BaseMapboxViewModel(application) {

    /**
     * Starts at 0, so bounds computed before any selection are requested for field id 0.
     */
    private var selectedFieldId = 0

    private val layerKey = "field"

    override val styleType: String = layerKey

    private fun getFieldBounds(fieldId: Int): LatLngBounds {
        // The shape is looked up for the field on the currently selected date, so the map frame
        // follows the date setting as well as the field.
        return DatabaseProvider.getDatabase().fieldShapeDao.getShapeOrEmpty(fieldId, getDate()).bounds
    }

    override fun computeBounds(): LatLngBounds? {
        return getFieldBounds(selectedFieldId)
    }

    override fun <T : Layer.LayerData> onLayerReady(mapboxMap: MapboxMap, style: Style, data: T) {
        // These three styler apply calls run for every ready layer, before the data-specific layer
        // is added, whatever the data type is.
        SatelliteLayer.SatelliteLayerStyler.apply(style)
        VariabilityLayer.VariabilityLayerStyler.apply(style)
        VegetationLayer.VegetationLayerStyler.apply(style)
        // Dispatch is on the data's runtime class; a LayerData type not listed here throws
        // IllegalStateException instead of being skipped. The satellite and vegetation stylers get
        // an empty crop selection.
        when (data) {
            is FieldData -> SelectedFieldLayer(data, getApplication()).onStyleLoaded(style)
            is VariabilityData -> VariabilityFillLayer(data).onStyleLoaded(style)
            is SatelliteLayer.SatelliteLayerData -> SatelliteLayer.SatelliteLayerStyler(data, SelectedCrops.empty()).onStyleLoaded(style)
            is VegetationLayer.VegetationLayerData -> VegetationLayer.VegetationLayerStyler(data, SelectedCrops.empty()).onStyleLoaded(style)
            is LocalFieldDefaultLayer.LocalFieldData -> LocalFieldDefaultLayer.LocalFieldFillLayer(getApplication<Application>(), data).onStyleLoaded(style)
            else -> throw IllegalStateException("Data not supported: $data")
        }
    }

    override fun loadLayerData(layer: Layer, subject: MapLayerSubject): Layer.LayerData {
        // The local field layer is loaded without the subject, so it is handled before the cast
        // below, which throws ClassCastException for any subject that is not a
        // FieldMapLayerSubject.
        if (layer is LocalFieldDefaultLayer) {
            return LocalFieldDefaultLayer.LocalFieldDataLoader(layer).load()
        }
        val fmSubject = subject as FieldMapLayerSubject
        return when (layer) {
            is CropLayer -> FieldDataFactory().createFieldData(fmSubject.fieldId)
            is VariabilityLayer -> VariabilityDataFactory().createVariabilityData(fmSubject, layer.dateId)
            is SatelliteLayer -> SatelliteLayer.SatelliteLayerBuilder().build(fmSubject, layer)
            is VegetationLayer -> VegetationLayer.VegetationLayerBuilder().build(fmSubject, getDate())
            else -> throw IllegalArgumentException("Layer not supported: $layer")
        }
    }

    fun getSelectedFieldId(): Int {
        return selectedFieldId
    }

    fun setSelectedFieldId(fieldId: Int) {
        // The guard skips loadBounds when the same field is selected again, so re-selecting a
        // field does not reload the frame.
        if (selectedFieldId != fieldId) {
            selectedFieldId = fieldId
            loadBounds()
        }
    }

    open fun openFieldSettings() {
        // Open for subclasses; this implementation only calls reemit on bounds2.
        bounds2.reemit()
    }

    companion object {
        /**
         * Reads the shared preferences singleton on every call, so this class never caches the
         * date.
         */
        fun getDate(): Date {
            return SharedPreferencesHandler.getInstance().selectedDate
        }
    }
}
