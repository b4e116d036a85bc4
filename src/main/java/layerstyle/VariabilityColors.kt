package layerstyle

import app.map.TemperatureColors
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.quavilio.operations.ui.map.layer.layer.VariabilityLayer
import com.quavilio.operations.ui.map.layer.layer.VegetationLayer

/** Fill colours of the field shapes by a value per field (matched on the "field_id" property). */
object VariabilityColors {

    private const val NO_VALUE_COLOR = "rgba(0, 0, 0, 0)"

    private fun byField(colors: Map<Int, Int>): Expression {
        // match needs at least one label; with no values every field gets the fallback.
        if (colors.isEmpty()) return Expression.literal(NO_VALUE_COLOR)
        val args = mutableListOf(Expression.get("field_id"))
        colors.forEach { (fieldId, color) ->
            args.add(Expression.literal(fieldId))
            args.add(Expression.color(color))
        }
        args.add(Expression.literal(NO_VALUE_COLOR))
        return Expression.match(*args.toTypedArray())
    }

    /** The colour of each field's variability level. */
    @JvmStatic
    fun variabilityExpression(values: List<VariabilityLayer.VariabilityValue>): Expression =
        byField(values.associate { it.fieldId to (0xFF000000.toInt() or it.level.color) })

    /** The NDVI colour of each field's value. */
    @JvmStatic
    fun vegetationExpression(data: VegetationLayer.VegetationLayerData): Expression =
        byField(data.ndviValues.associate { it.fieldId to TemperatureColors.colorForValue(it.ndviValue) })
}
