/*
 * Turns shape periods and additional map objects into GeoJSON Feature strings, each ending in a
 * newline and carrying a tippecanoe block that names its target layer. features() builds one
 * properties object and reuses it for both the polygon feature and a point title feature. Because
 * the title is added only after the shape feature has already been serialized, only the title
 * feature carries it. Every feature gets its id from one counter held by the instance, so ids
 * increase across all features this builder produces.
 */
package app.telneria

import analytics.Logger
import com.quavilio.operations.db.dao.AdditionalObjectsDAO
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator
import org.json.JSONException
import org.json.JSONObject

class TileFeatureBuilder {
    private var counter: Int = 0
    /**
     * Returns 1 on the first call, then 2, 3 and so on, across every feature built by this
     * instance.
     */
    private fun nextId(feature: Any?): Int {
        counter += 1
        return counter
    }

    private fun featureJson(geometry: String, properties: String, layer: String, feature: Any?, minZoom: Int = -1): String {
        // Minzoom is written only when positive: the default of -1 leaves it out, and title
        // features pass 10. Geometry and properties are inserted verbatim, so both must already be
        // valid JSON.
        val minZoomProperty = if (minZoom > 0) ", \"minzoom\": $minZoom" else ""

        return "{\"type\" : \"Feature\", \"id\" : ${nextId(feature)}, \"geometry\" : $geometry, " +
        "\"properties\" : $properties, \"tippecanoe\" : {\"layer\" : \"$layer\" $minZoomProperty}}\n"
    }

    private fun shapeFeatureJson(shapePeriod: ShapePeriod, propertiesJson: JSONObject): String {
        val shape = shapePeriod.shapeData

        val geometry = shape.geoJson
        val properties = propertiesJson.toString()
        return featureJson(geometry, properties, "field_shapes", shape)
    }

    // Each crop history entry gets its own property key, e.g. crop_2020 and crop_2021.
    private fun properties(shapePeriod: ShapePeriod): JSONObject {
        val shape = shapePeriod.shapeData

        val options = JSONObject()

        options.put("field_id", shape.id)
        options.put("group_id", shape.groupId)
        options.put("shape_id", shape.shapeId)
        options.put("clickable", true)
        options.put("start_time", shapePeriod.startTime)
        // Open-ended periods carry no end_time key.
        if (shapePeriod.endTime != null) {
            options.put("end_time", shapePeriod.endTime)
        }

        // JSONObject.put replaces existing keys, so two entries with the same year keep only the
        // later cropId.
        for (cropTile in shapePeriod.cropHistory) {
            options.put(layerName(cropTile.year), cropTile.cropId)
        }

        return options
    }

    private fun titleFeatureJson(shapePeriod: ShapePeriod, propertiesJson: JSONObject): String {
        val shape = shapePeriod.shapeData

        // This mutates the shared properties object, so it must run after shapeFeatureJson has
        // serialized it to keep the title off the shape feature.
        propertiesJson.put("title", shape.fieldName)

        // GeoJSON orders coordinates as longitude, then latitude.
        val geometry = "{\"type\" : \"Point\", \"coordinates\" : [${shape.pointLon}, ${shape.pointLat}]}"
        val properties = propertiesJson.toString()
        return featureJson(geometry, properties, "field_names", shape, 10)
    }

    fun addObjectFeature(addObject: AdditionalObjectsDAO.AdditionalObjectRow): String {
        var props: JSONObject? = null
        var exception: JSONException? = null
        // These defaults stand whenever the drawing options fail to parse or the geometry type is
        // unrecognized.
        var lineColor = "#000000"
        var color = "#ffffff"
        var lineOpacity = 1.0
        var icon = "default"
        var fillOpacity = 0.6

        try {
            props = JSONObject(addObject.drawingOptionsJson)
        } catch (exc: JSONException) {
            exception = exc
        }

        if (props != null) {
            when(addObject.geometryType) {
                "line" -> {
                    lineColor = props.optString("line_color", "#000000")
                }
                "polygon" -> {
                    color = props.optString("polygon_color", "#ffffff")
                    // A polygon's outline takes its fill colour.
                    lineColor = color
                    try {
                        fillOpacity = props.optDouble("polygon_opacity", 0.6)
                        lineOpacity = props.optDouble("polygon_stroke_opacity", 1.0)
                    } catch (exc: JSONException) {
                        exception = exc
                    }
                }
                "point" -> {
                    color = props.optString("point_color", "#ffffff")
                    // Points are always fully opaque.
                    fillOpacity = 1.0
                    try {
                        icon = props.optString("icon", "default")
                    } catch (exc: JSONException) {
                        exception = exc
                    }
                }
            }
        }

        // Only the last exception is logged, and a feature is still built with the default styles.
        exception?.let {
            Logger.error(MapBoxTilesCreator::class.java, "unexpected style values", it)
        }

        // The title goes through JSONObject.quote, so quotes in the name stay valid JSON, and
        // newlines are stripped so the feature fits on its one line.
        val additionalJson = """
            {
            "field_group_id" : ${addObject.fieldGroupId}, 
            "color": "$color", 
            "opacity": $fillOpacity, 
            "geom_type" : "${addObject.geometryType}",
            "line_color": "$lineColor", 
            "line_opacity": $lineOpacity, 
            "icon": "$icon", 
            "title": ${JSONObject.quote(addObject.name)}
            }
        """.trimIndent().replace("\n", "")


        return featureJson(addObject.geoJson, additionalJson, "add_objects", addObject)
    }

    data class ShapeFeatures(val shapeFeature: String, val titleFeature: String)

    fun features(shapePeriod: ShapePeriod): ShapeFeatures {
        val properties = properties(shapePeriod)

        val shapeFeature = shapeFeatureJson(shapePeriod, properties)
        val titleFeature = titleFeatureJson(shapePeriod, properties)

        return ShapeFeatures(shapeFeature, titleFeature)
    }

    companion object {
        /**
         * Used as the per-year property key, e.g. 2021 gives crop_2021.
         */
        fun layerName(year: Int): String {
            return "crop_$year"
        }
    }
}
