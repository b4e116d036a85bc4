package layerstyle

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.quavilio.operations.ui.map.layer.layer.Layer
import crop.filter.SelectedCrops
import dates.DateProvider
import maplayer.MapLayerUtils
import mapstyle.MapStyleCallback

/**
 * Styles the field shapes of the selected groups (and crops) with one fill layer that a subclass
 * makes. The fill goes below the field borders, replacing a fill with the same id.
 */
abstract class LayerStyler<T>(
    protected val data: T,
    protected val selectedCrops: SelectedCrops,
) : MapStyleCallback() where T : Layer.LayerData, T : GroupSelectable {

    abstract fun createFillLayer(): FillLayer

    override fun applyStyle(style: Style) {
        val layer = createFillLayer()
        style.removeLayer(layer.id)
        val shown = MapLayerUtils.buildDateFilter(data.selectedGroups, DateProvider.currentDate())
        val crops = selectedCrops.idsOrNull
        layer.setFilter(
            if (crops == null) shown
            else Expression.all(shown, MapLayerUtils.cropFilter(crops, DateProvider.currentDate()))
        )
        style.addLayerBelow(layer, "field_borders")
    }
}
