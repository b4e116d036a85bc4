/*
 * Styles the map once a layer is ready, but only when the layer data is FieldData. A private
 * styler built on BaseLayerStyler runs the base styling first. It then applies the same property
 * set from getLayerProperties to every symbol layer in the style and to the layer returned by
 * getLayer.
 */
package map.layer

import android.app.Application
import android.content.Context
import app.fieldmap.FieldData
import com.quavilio.operations.ui.map.layer.layer.Layer
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import map.fieldmap.FieldMapViewModel
import map.style.BaseLayerStyler

class DefaultLayerViewModel(application: Application) : FieldMapViewModel(application) {

    override fun <T: Layer.LayerData> onLayerReady(mapboxMap: MapboxMap, style: Style, data: T) {
        // Any other data type is ignored, so the map keeps whatever style it already has.
        if (data is FieldData) {
            val styler = DefaultLayerStyler(data, getApplication())
            styler.applyStyle(style)
        }
    }

    private class DefaultLayerStyler(defaultLayerData: FieldData, context: Context) :
        BaseLayerStyler(defaultLayerData, context) {

        override fun applyStyle(style: Style) {
            super.applyStyle(style)

            // This walks every layer in the style, not only ones this styler created, so any
            // symbol layer present gets these properties.
            for (layer: com.mapbox.mapboxsdk.style.layers.Layer in style.layers) {
                if (layer is SymbolLayer) {
                    layer.setProperties(*this.getLayerProperties())
                }
            }
            val lineLayer = getLayer(style)
            lineLayer.setProperties(*this.getLayerProperties())
        }
    }
}
