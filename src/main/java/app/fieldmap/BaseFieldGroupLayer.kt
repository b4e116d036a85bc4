/*
 * Styles the map's field layers for one group selection. applyStyle hands the selection to
 * GroupStyleHelper. onStyleLoaded looks up the fill, border and title layers by id and lets the
 * subclass paint the fill. It then applies one date filter to all three layers, so the borders and
 * titles show exactly the features that are filled.
 */
package app.fieldmap

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import dates.DateProvider
import com.mapbox.mapboxsdk.style.expressions.Expression
import groups.GroupSelection
import groupstyle.GroupStyleHelper
import maplayer.MapLayerUtils
import mapstyle.MapStyleCallback

abstract class BaseFieldGroupLayer(
    private val selectedGroups: GroupSelection
) : MapStyleCallback() {

    /**
     * Called once per style load, before the date filter is set on the fill layer.
     */
    protected abstract fun applyFillStyle(layer: FillLayer)

    override fun applyStyle(style: Style) {
        GroupStyleHelper.applyStyle(style, selectedGroups)
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        val fillLayer = getFillLayer(style)
        applyFillStyle(fillLayer)
        val borderLayer = getBorderLayer(style)
        val textLayer = getTitlesLayer(style)
        // One expression object is shared by all three layers so that they filter identically.
        val expression = createDateExpression()
        fillLayer.setFilter(expression)
        borderLayer.setFilter(expression)
        textLayer.setFilter(expression)
    }

    /**
     * Subclasses may override this to filter on something other than the current date.
     */
    protected open fun createDateExpression(): Expression {
        return MapLayerUtils.buildDateFilter(selectedGroups, DateProvider.currentDate())
    }

    protected fun getFillLayer(style: Style): FillLayer {
        // The cast throws if the style has no fill layer under "fields".
        return MapLayerUtils.getLayer(style, "fields") as FillLayer
    }

    protected fun getBorderLayer(style: Style): LineLayer {
        return MapLayerUtils.getLayer(style, "field_borders") as LineLayer
    }

    private fun getTitlesLayer(style: Style): SymbolLayer {
        return MapLayerUtils.getLayer(style, "field_titles") as SymbolLayer
    }

}
