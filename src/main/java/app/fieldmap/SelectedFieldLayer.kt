/*
 * Paints every field in one field's group, giving that field the accent color and all the others
 * white. BaseFieldGroupLayer limits the map to that group and applies the date filter.
 */
package app.fieldmap

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.cynorix.cropio.R
import com.mapbox.mapboxsdk.style.expressions.Expression
import groups.GroupSelection
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

open class SelectedFieldLayer(private val data: FieldData,
                         private val context: Context
) : BaseFieldGroupLayer(GroupSelection.single(data.getGroupId())) {

    override fun applyFillStyle(layer: FillLayer) {
        val expression = createColorExpression()
        // The opacity of 0.6 lets the base map show through the colored fill.
        layer.setProperties(
            PropertyFactory.fillColor(expression),
            PropertyFactory.fillOpacity(0.6f)
        )
    }

    // Accent color for the selected field, white for all others
    private fun createColorExpression(): Expression {
        // Each feature's field_id property is compared with this field's id, and a feature without
        // a match falls through to white.
        return Expression.match(
            Expression.get("field_id"),
            Expression.literal(data.getFieldId()),
            Expression.color(ContextCompat.getColor(context, R.color.accent)),
            Expression.color(Color.WHITE)
        )
    }

}
