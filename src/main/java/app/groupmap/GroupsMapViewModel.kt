/*
 * Supplies the data and styling for the layers of a Mapbox map of groups. loadLayerData builds a
 * layer's data from the map subject, choosing a builder or factory by the layer's type.
 * onLayerReady later applies the static setup of all five stylers to the style. It then renders
 * the composite data's inner layer with a styler built for that data type and the selected crops.
 */
package app.groupmap

import android.app.Application
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.map.base.BaseMapboxViewModel
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.map.layer.layer.CropLayer
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.quavilio.operations.ui.map.layer.layer.SatelliteLayer
import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import com.quavilio.operations.ui.map.layer.layer.VegetationLayer
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import layerstyle.StyleApplier
import subjects.SubjectMapper

abstract class GroupsMapViewModel(application: Application)
    : BaseMapboxViewModel(application) {

    override val styleType: String = "groups"

    override fun <T : Layer.LayerData> onLayerReady(mapboxMap: MapboxMap, style: Style, data: T) {
        // All five appliers run on the style first, whatever type of layer data has arrived.
        listOf<StyleApplier>(SatelliteLayer.SatelliteLayerStyler,
                CropLayer.CropRenderer,
                VariabilityLayer.VariabilityLayerStyler,
                VegetationLayer.VegetationLayerStyler,
                CropRegionsLayer.Styler).forEach { it.apply(style) }

        // Despite the generic T, any data that is not CompositeLayerData fails here with
        // ClassCastException.
        val compositeData = data as GroupsMapFragment.CompositeLayerData

        // Only the crop regions styler also needs the Application; unmatched data types throw
        // IllegalArgumentException.
        val callback = when (val layerData = compositeData.layerData) {
            is CropLayer.CropData -> CropLayer.CropRenderer(layerData, compositeData.selectedCrops)
            is VariabilityLayer.VariabilityLayerData -> VariabilityLayer.VariabilityLayerStyler(layerData, compositeData.selectedCrops)
            is SatelliteLayer.SatelliteLayerData -> SatelliteLayer.SatelliteLayerStyler(layerData, compositeData.selectedCrops)
            is VegetationLayer.VegetationLayerData -> VegetationLayer.VegetationLayerStyler(layerData, compositeData.selectedCrops)
            is CropRegionsLayer.CropRegionsData -> CropRegionsLayer.Styler(layerData, getApplication(), compositeData.selectedCrops)
            else -> throw IllegalArgumentException("Data not supported: $layerData")
        }

        // Rendering happens directly against the already loaded style.
        callback.onStyleLoaded(style)
    }

    override fun loadLayerData(layer: Layer, subject: MapLayerSubject): Layer.LayerData {
        // Each layer draws on a different source: crop data maps the subject to a group selection,
        // and vegetation takes the selected date from shared preferences. Crop regions use only
        // the layer's tiles file path and ignore the subject.
        return when (layer) {
            is CropLayer -> CropLayer.CropDataFactory().create(SubjectMapper.toGroupSelection(subject))
            is VariabilityLayer -> VariabilityLayer.VariabilityLayerBuilder().build(subject, layer.dateId)
            is SatelliteLayer -> SatelliteLayer.SatelliteLayerBuilder().build(subject, layer)
            is VegetationLayer -> VegetationLayer.VegetationLayerBuilder().build(subject, SharedPreferencesHandler.getInstance().selectedDate)
            is CropRegionsLayer -> CropRegionsLayer.CropRegionsDataFactory().createData(layer.tilesFilePath)
            else -> throw IllegalArgumentException("Layer not supported: $layer")
        }
    }
}
