/*
 * Renders GeoJSON polygons to a bitmap from one of three sources: a field shape paired with a
 * crop, a field record, or raw GeoJSON with a color. The first two constructors always fill and
 * parse a color string through ColorUtils. The third takes a resolved color int and a
 * caller-chosen fill flag.
 */
package app.map.shape

import android.content.Context
import androidx.annotation.ColorInt
import app.fieldmodel.FieldRecord
import app.geo.GeoJsonPolygons
import app.util.ColorUtils
import com.quavilio.operations.remote.api.misc.FieldShapePair
import com.quavilio.operations.remote.api.model.Crop

internal class PolygonBitmapRenderer : ShapeBitmapRenderer {

    /**
     * Assigned by whichever constructor ran and only read when renderBitmap asks for the polygons.
     */
    private val geoJson: String

    constructor(
        context: Context,
        fieldShapePair: FieldShapePair,
        crop: Crop,
        height: Int
    ) : super(
        context = context,
        color = ColorUtils.parseColor(context, crop.colorHex),
        filled = true,
        height = height
    ) {
        geoJson = fieldShapePair.shape.geoJson
    }

    constructor(
        context: Context,
        fieldListItem: FieldRecord,
        height: Int
    ) : super(
        context = context,
        color = ColorUtils.parseColor(context, fieldListItem.color),
        filled = true,
        height = height
    ) {
        geoJson = fieldListItem.geoJson
    }

    constructor(
        context: Context,
        geoJson: String,
        @ColorInt color: Int,
        height: Int,
        filled: Boolean
    ) : super(
        context = context,
        color = color,
        filled = filled,
        height = height
    ) {
        this.geoJson = geoJson
    }

    /**
     * A new GeoJsonPolygons is parsed and projected on every call, so no parsed state is kept
     * between renders.
     */
    override fun loadMultiPolygon(): GeoJsonPolygons =
        GeoJsonPolygons(geoJson).apply { projectToMeters() }

}
