package map.style

import android.content.Context
import androidx.core.content.ContextCompat
import app.fieldmap.BaseFieldGroupLayer
import app.fieldmap.FieldData
import com.cynorix.cropio.R
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import groups.GroupSelection

/**
 * Styles the base field layers for one field's group; subclasses choose the fill. The field
 * borders and titles can be given the accent colour with getLayerProperties().
 */
abstract class BaseLayerStyler(
    protected val data: FieldData,
    protected val context: Context,
) : BaseFieldGroupLayer(GroupSelection.single(data.getGroupId())) {

    /** Leaves the fill as the style has it. */
    open fun styleFillLayer(fillLayer: FillLayer) {}

    override fun applyFillStyle(layer: FillLayer) = styleFillLayer(layer)

    /** Accent colour for borders and titles. */
    fun getLayerProperties(): Array<PropertyValue<*>> {
        val accent = ContextCompat.getColor(context, R.color.accent)
        return arrayOf(PropertyFactory.lineColor(accent), PropertyFactory.textColor(accent))
    }

    /** The field border layer of the style. */
    fun getLayer(style: Style): LineLayer = getBorderLayer(style)
}
