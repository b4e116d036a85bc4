/*
 * Renders a field shape's GeoJSON outline as an unfilled bitmap in the given color, projecting it
 * to meters before the base class scales and draws it.
 */
package app.map.shape

import android.content.Context
import androidx.annotation.ColorInt
import app.geo.GeoJsonPolygons
import com.quavilio.operations.remote.api.model.FieldShape

internal class FieldShapeBitmapRenderer(
    context: Context,
    private val fieldShape: FieldShape,
    @ColorInt color: Int,
    height: Int
) : ShapeBitmapRenderer(
    context = context,
    color = color,
    filled = false,
    height = height
) {

    override fun loadMultiPolygon(): GeoJsonPolygons =
        GeoJsonPolygons(fieldShape.geoJson).apply { projectToMeters() }

}
