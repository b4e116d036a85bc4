/*
 * Draws field polygons on a map style. One GeoJSON source holds the single shape being drawn and
 * another holds the locally stored fields. Each source gets a fill layer, a white outline layer
 * and a text label layer. Both public methods reuse the source if the style already has it,
 * replace its data, and build the three layers only when they created the source themselves. Label
 * text comes from the "field_name" property, which only the centre points made for local fields
 * carry.
 */
package app.map.fieldlayers

import android.content.Context
import android.graphics.Color
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cynorix.cropio.R
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import units.UnitFormatter

/**
 * When beforeLayerId is not null, it names an existing style layer that each new fill layer is
 * inserted beneath; when it is null, the fill goes on top of the style.
 */
class FieldMapLayers(
    private val context: Context,
    private val beforeLayerId: String?
) {
    /**
     * Fixed ids let each method find its earlier source with getSource, and they keep the
     * new-shape layers apart from the local-field layers.
     */
    companion object {
        private const val NEW_SHAPE_SOURCE = "new_field_source"
        private const val NEW_SHAPE_FILL = "new_field_fill"
        private const val NEW_SHAPE_STROKE = "new_field_stroke"
        private const val NEW_SHAPE_NAME = "new_field_name"

        private const val LOCAL_FIELDS_SOURCE = "local_fields_source"
        private const val LOCAL_FIELDS_FILL = "local_shapes_fill"
        private const val LOCAL_FIELDS_STROKE = "local_shapes_stroke"
        private const val LOCAL_FIELDS_NAME = "local_shapes_names"
    }

    /**
     * Stacks three layers on one source in the order fill, stroke, label. The stroke and label
     * layers are anchored by id to the layer added just before them, so the fill must be added
     * first.
     */
    private fun addLayers(sourceId: String, style: Style, fillId: String, strokeId: String, nameId: String) {
        val currentLayer: Layer = FillLayer(fillId, sourceId).apply {
            setProperties(
                PropertyFactory.fillColor(context.getColorCompat(R.color.primary)),
                PropertyFactory.fillOpacity(0.7f)
            )
        }

        beforeLayerId?.let { layer -> style.addLayerBelow(currentLayer, layer) }
            ?: style.addLayer(currentLayer)

        val currentLayer2: Layer = LineLayer(strokeId, sourceId).apply {
            setProperties(*PlanmeterManager.createLineProperties(context, Color.WHITE))
        }

        // Anchoring the stroke directly above the fill keeps the whole group together, wherever
        // beforeLayerId placed the fill.
        style.addLayerAbove(currentLayer2, fillId)

        // The label reads its text from each feature's "field_name" property. Features without it,
        // such as the bare polygons, give it no value.
        val currentLayer3: Layer = SymbolLayer(nameId, sourceId).apply {
            setProperties(*CropRegionsLayer.Styler.buildTextProperties(Expression.get("field_name")).toTypedArray())
        }

        style.addLayerAbove(currentLayer3, strokeId)
    }

    /**
     * Shows one shape at a time: setGeoJson overwrites the source data, so each call replaces the
     * shape drawn before.
     */
    fun addNewFieldShape(multiPolygon: MultiPolygon, style: Style) {
        val existingSource = style.getSource(NEW_SHAPE_SOURCE)
            ?.let { source -> source as GeoJsonSource }
        val source = existingSource
            ?: GeoJsonSource(NEW_SHAPE_SOURCE).also { source -> style.addSource(source) }

        // The feature carries no properties, so the label layer has no field_name to show for this
        // shape.
        source.setGeoJson(Feature.fromGeometry(multiPolygon))

        // Layers are added only once, together with a newly created source
        if (existingSource == null) {
            addLayers(
                sourceId = NEW_SHAPE_SOURCE,
                style = style,
                fillId = NEW_SHAPE_FILL,
                strokeId = NEW_SHAPE_STROKE,
                nameId = NEW_SHAPE_NAME
            )
        }
    }

    /**
     * Rebuilds the whole local-field source from the given list on each call. An empty list sets
     * an empty collection, which clears the drawn fields but keeps the layers.
     */
    fun renderLocalFields(shapes: List<LocalField>, style: Style) {
        val list: MutableList<Feature> = mutableListOf()

        shapes.forEach { currentField ->
            val geometry: MultiPolygon = MultiPolygon.fromJson(currentField.geoJson)
            val properties = JsonObject()

            // The tillable area is converted by UnitFormatter into a value and a unit, and the
            // value is then printed with two decimals. The label becomes the field name, a line
            // break, then that number and unit.
            val area = UnitFormatter.makeArea(context, currentField.tillableArea)
            val cost = UnitFormatter.formatTwoDecimals(area.value)

            properties.addProperty("field_name", "${currentField.name}\n$cost ${area.unit}")

            val center: LatLng = currentField.bounds.center
            val point = Point.fromLngLat(
                center.longitude,
                center.latitude
            )

            // Each field adds two features. The polygon has no properties and feeds the fill and
            // stroke layers. The point at the centre of the field's bounds carries the label text
            // for the symbol layer.
            list += listOf(
                Feature.fromGeometry(geometry),
                Feature.fromGeometry(point, properties)
            )
        }

        val collection = FeatureCollection.fromFeatures(list)
        val existingSource = style.getSource(LOCAL_FIELDS_SOURCE)?.let { source -> source as GeoJsonSource }
        val source = existingSource
            ?: GeoJsonSource(LOCAL_FIELDS_SOURCE).also { source -> style.addSource(source) }

        source.setGeoJson(collection)

        // Layers are added only once, together with a newly created source
        if (existingSource == null) {
            addLayers(
                sourceId = LOCAL_FIELDS_SOURCE,
                style = style,
                fillId = LOCAL_FIELDS_FILL,
                strokeId = LOCAL_FIELDS_STROKE,
                nameId = LOCAL_FIELDS_NAME
            )
        }
    }
}
