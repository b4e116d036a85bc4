/*
 * Reads the features file into Web Mercator geometries, then, for each zoom in the requested
 * range, clips every feature into each tile its buffered envelope touches. It groups the clipped
 * pieces by tile and layer, encodes and gzips each tile, and inserts one zoom's tiles per
 * transaction before writing the metadata rows last. readFeatures must finish before writeMbTiles
 * starts, and the output file is deleted and rebuilt on every run. The volatile progress field is
 * written by configure and writeMbTiles and read through Configurer.getProgress, so another thread
 * can poll it.
 */
package tippecanoe

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.map.SphericalMercator
import com.wdtinc.mapbox_vector_tile.VectorTile
import com.wdtinc.mapbox_vector_tile.adapt.jts.GeomMinSizeFilter
import com.wdtinc.mapbox_vector_tile.adapt.jts.IUserDataConverter
import com.wdtinc.mapbox_vector_tile.adapt.jts.JtsAdapter
import com.wdtinc.mapbox_vector_tile.build.MvtLayerBuild
import com.wdtinc.mapbox_vector_tile.build.MvtLayerParams
import com.wdtinc.mapbox_vector_tile.build.MvtLayerProps
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintWriter
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Envelope
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.LinearRing
import org.locationtech.jts.geom.Polygon

/**
 * Turns a file of GeoJSON features, one per line (each may carry a "tippecanoe" object with its
 * "layer", "minzoom" and "maxzoom"), into an MBTiles file: SQLite with the metadata and tiles
 * tables, tiles as gzipped Mapbox vector tiles and rows numbered TMS-style (y counted from the
 * south).
 */
object Tippecanoe {
    /**
     * Default zoom range of configure; both ends are inclusive.
     */
    const val MIN_ZOOM = 0
    const val MAX_ZOOM = 14

    /** A failed run: status is the exit status, output the log text of the run. */
    class Exception(message: String?, private val status: Int, val output: String = "") : java.lang.Exception(message) {
        /**
         * code and status() both return the same exit status.
         */
        val code: Int get() = status
        fun status(): Int = status
    }

    /** Percent done of the running (or last) configure call. */
    @Volatile
    private var progress = 0.0

    object Configurer {
        fun getProgress(): Double = progress

        /**
         * context is accepted but not used.
         */
        @Suppress("UNUSED_PARAMETER")
        @Throws(Exception::class)
        fun configure(
            logFile: File, mbTilesFile: File, featuresJsonFile: File, context: Context,
            minZoom: Int = MIN_ZOOM, maxZoom: Int = MAX_ZOOM
        ) {
            // Reset first, so polling during a new run does not report the last run's 100.
            progress = 0.0
            // The log file is rewritten from scratch and closed even when the run throws.
            PrintWriter(logFile.bufferedWriter()).use { log ->
                try {
                    val features = readFeatures(featuresJsonFile, log)
                    log.println("${features.size} features read from ${featuresJsonFile.name}")
                    writeMbTiles(features, mbTilesFile, minZoom, maxZoom, log)
                    progress = 100.0
                } catch (e: Exception) {
                    // Inside this object Exception means the nested class, so failures that
                    // already carry a status, such as invalid JSON, pass through unchanged; the
                    // next catch wraps every other exception with status 1.
                    throw e
                } catch (e: java.lang.Exception) {
                    log.println("Failed: $e")
                    throw Exception(e.message ?: e.toString(), 1)
                }
            }
        }
    }

    /**
     * Half the width of the Web Mercator square in metres; x and y both run from -WORLD to WORLD.
     */
    private const val WORLD = 2.0037508342789244E7
    /** Clip buffer around each tile, as a share of the tile (5 of 256 pixels). */
    private const val BUFFER = 5.0 / 256
    private val factory = GeometryFactory()
    private val params = MvtLayerParams()

    /**
     * minZoom and maxZoom are inclusive; properties hold only strings, booleans, doubles, floats
     * and longs.
     */
    private class Feature(
        val id: Long?, val layer: String, val minZoom: Int, val maxZoom: Int,
        val geometry: Geometry, val properties: Map<String, Any>
    )

    /**
     * Blank lines are skipped, and error messages number lines from 1. The first invalid line
     * stops the whole read with status 1.
     */
    private fun readFeatures(file: File, log: PrintWriter): List<Feature> {
        val mercator = SphericalMercator()
        val features = ArrayList<Feature>()
        file.useLines { lines ->
            lines.forEachIndexed { index, line ->
                if (line.isBlank()) return@forEachIndexed
                val json = try {
                    JSONObject(line)
                } catch (e: org.json.JSONException) {
                    log.println("${file.name}:${index + 1}: $e")
                    throw Exception("Invalid JSON at line ${index + 1}", 1)
                }
                // A line without a geometry object is skipped without a log entry.
                val geometryJson = json.optJSONObject("geometry") ?: return@forEachIndexed
                // Without a tippecanoe object, the layer is the file name without its extension
                // and the zoom range is 0..32.
                val options = json.optJSONObject("tippecanoe") ?: JSONObject()
                val properties = LinkedHashMap<String, Any>()
                json.optJSONObject("properties")?.let { props ->
                    props.keys().forEach { key ->
                        when (val value = props.get(key)) {
                            // JSON nulls are dropped, other numbers become Long, and nested
                            // objects or arrays are stored as their JSON text.
                            JSONObject.NULL -> Unit
                            is String, is Boolean, is Double, is Float -> properties[key] = value
                            is Number -> properties[key] = value.toLong()
                            else -> properties[key] = value.toString()
                        }
                    }
                }
                // The id is set only when the key exists; a value that is not a number reads as 0.
                // An invalid polygonal geometry is repaired with buffer(0) before it is stored.
                features += Feature(
                    if (json.has("id")) json.optLong("id") else null,
                    options.optString("layer", file.nameWithoutExtension),
                    options.optInt("minzoom", 0),
                    options.optInt("maxzoom", 32),
                    toGeometry(geometryJson, mercator).let { if (it.dimension == 2 && !it.isValid) it.buffer(0.0) else it },
                    properties
                )
            }
        }
        return features
    }

    /** A GeoJSON geometry (longitude, latitude) as a JTS geometry in Web Mercator metres. */
    private fun toGeometry(json: JSONObject, mercator: SphericalMercator): Geometry {
        // GeoJSON puts longitude first, so index 1 is the latitude. It is clamped to ±85.0511
        // before conversion, and the result is read as x then y.
        fun point(a: JSONArray): Coordinate {
            val m = mercator.latLonToMeters(a.getDouble(1).coerceIn(-85.0511, 85.0511), a.getDouble(0))
            return Coordinate(m[0], m[1])
        }
        fun line(a: JSONArray) = Array(a.length()) { point(a.getJSONArray(it)) }
        fun ring(a: JSONArray): LinearRing = factory.createLinearRing(line(a))
        // The first ring is the shell and the rest are holes; 3 rings give one shell and 2 holes.
        fun polygon(a: JSONArray): Polygon =
            factory.createPolygon(ring(a.getJSONArray(0)), Array(a.length() - 1) { ring(a.getJSONArray(it + 1)) })
        val type = json.getString("type")
        // A collection has no coordinates key, so its members are converted recursively.
        if (type == "GeometryCollection") {
            val parts = json.getJSONArray("geometries")
            return factory.createGeometryCollection(Array(parts.length()) { toGeometry(parts.getJSONObject(it), mercator) })
        }
        val c = json.getJSONArray("coordinates")
        // Any other type throws IllegalArgumentException, which configure wraps with status 1.
        return when (type) {
            "Point" -> factory.createPoint(point(c))
            "MultiPoint" -> factory.createMultiPointFromCoords(line(c))
            "LineString" -> factory.createLineString(line(c))
            "MultiLineString" -> factory.createMultiLineString(Array(c.length()) { factory.createLineString(line(c.getJSONArray(it))) })
            "Polygon" -> polygon(c)
            "MultiPolygon" -> factory.createMultiPolygon(Array(c.length()) { polygon(c.getJSONArray(it)) })
            else -> throw IllegalArgumentException("Unknown geometry type: $type")
        }
    }

    /**
     * The old file and its journal are removed, because the CREATE TABLE statements would fail on
     * existing tables.
     */
    private fun writeMbTiles(features: List<Feature>, file: File, minZoom: Int, maxZoom: Int, log: PrintWriter) {
        file.delete()
        File(file.path + "-journal").delete()
        file.parentFile?.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        try {
            db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            // insertOrThrow throws on a repeated zoom, column and row; each tile key is unique per
            // zoom, so that only happens if this changes.
            db.execSQL("CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row)")
            val filter = GeomMinSizeFilter(1.0, 1.0)
            var tileCount = 0
            for (zoom in minZoom..maxZoom) {
                // Maps each tile key, x * n + y, to that tile's layers in insertion order.
                val tiles = HashMap<Long, MutableMap<String, MutableList<Geometry>>>()
                val n = 1 shl zoom
                // Tile width in metres; at zoom 2, n is 4 and size is WORLD / 2, about 10,018,754
                // m.
                val size = 2 * WORLD / n
                for (feature in features) {
                    if (zoom < feature.minZoom || zoom > feature.maxZoom) continue
                    val env = feature.geometry.envelopeInternal
                    // Tile range of the envelope widened by BUFFER, with y counted from the north.
                    // At zoom 1 (size = WORLD), a point at x = 0 spans 0.98..1.02 tiles, so it
                    // lands in columns 0 and 1.
                    val x0 = tileIndex((env.minX + WORLD) / size - BUFFER, n)
                    val x1 = tileIndex((env.maxX + WORLD) / size + BUFFER, n)
                    val y0 = tileIndex((WORLD - env.maxY) / size - BUFFER, n)
                    val y1 = tileIndex((WORLD - env.minY) / size + BUFFER, n)
                    for (x in x0..x1) for (y in y0..y1) {
                        val minX = x * size - WORLD
                        val maxY = WORLD - y * size
                        // Bounds of tile x, y in metres; y grows southward, so maxY is the tile's
                        // top edge.
                        val tile = Envelope(minX, minX + size, maxY - size, maxY)
                        // The clip box reaches 5/256 of a tile past each edge, so shapes crossing
                        // an edge continue slightly beyond it.
                        val clip = Envelope(tile).apply { expandBy(size * BUFFER) }
                        val geoms = JtsAdapter.createTileGeom(listOf(feature.geometry), tile, clip, factory, params, filter).mvtGeoms
                        if (geoms.isEmpty()) continue
                        // The converter reads the feature back from userData to write its id and
                        // tags.
                        geoms.forEach { it.userData = feature }
                        tiles.getOrPut(x.toLong() * n + y) { LinkedHashMap() }.getOrPut(feature.layer) { ArrayList() }.addAll(geoms)
                    }
                }
                // Without setTransactionSuccessful a failed insert rolls back this zoom's tiles,
                // and the exception then reaches the finally that closes the database.
                db.beginTransaction()
                try {
                    for ((key, layers) in tiles) {
                        val values = ContentValues()
                        values.put("zoom_level", zoom)
                        values.put("tile_column", key / n)
                        // Flips y to the TMS row, which counts from the south.
                        values.put("tile_row", n - 1 - key % n)
                        values.put("tile_data", gzip(encode(layers)))
                        db.insertOrThrow("tiles", null, values)
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                tileCount += tiles.size
                log.println("zoom $zoom: ${tiles.size} tiles")
                // Share of finished zooms; with the default 0..14, zoom 0 brings it to about 6.67.
                progress = (zoom - minZoom + 1) * 100.0 / (maxZoom - minZoom + 1)
            }
            writeMetadata(db, features, file, minZoom, maxZoom)
            log.println("$tileCount tiles written to ${file.name}")
        } finally {
            db.close()
        }
    }

    /**
     * Floors to a tile index and clamps into 0..n-1, so buffered positions past either edge stay
     * on the map.
     */
    private fun tileIndex(position: Double, n: Int): Int = Math.floor(position).toInt().coerceIn(0, n - 1)

    /** The id goes to the feature id, the properties to its tags. */
    private val converter = IUserDataConverter { userData, props, builder ->
        val feature = userData as Feature
        // Negative ids, and features with no id, are written without an id.
        feature.id?.let { if (it >= 0) builder.id = it }
        for ((key, value) in feature.properties) {
            // Tags alternate a key index and a value index into the layer's props tables, which
            // keep each distinct key or value once.
            builder.addTags(props.addKey(key))
            builder.addTags(props.addValue(value))
        }
    }

    private fun encode(layers: Map<String, List<Geometry>>): ByteArray {
        val tile = VectorTile.Tile.newBuilder()
        for ((name, geoms) in layers) {
            // Each layer gets its own props, because tag indices refer to that layer's key and
            // value tables.
            val props = MvtLayerProps()
            val layer = MvtLayerBuild.newLayerBuilder(name, params)
            layer.addAllFeatures(JtsAdapter.toFeatures(geoms, props, converter))
            MvtLayerBuild.writeProps(layer, props)
            tile.addLayers(layer.build())
        }
        return tile.build().toByteArray()
    }

    /**
     * use closes the gzip stream first, which writes the gzip trailer before toByteArray reads the
     * buffer.
     */
    private fun gzip(bytes: ByteArray): ByteArray =
        ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()

    private fun writeMetadata(db: SQLiteDatabase, features: List<Feature>, file: File, minZoom: Int, maxZoom: Int) {
        val mercator = SphericalMercator()
        val bounds = Envelope()
        features.forEach { bounds.expandToInclude(it.geometry.envelopeInternal) }
        // Bounds are the union of all feature envelopes; with no features they cover the whole Web
        // Mercator world. The first value of each converted pair is taken as the latitude.
        val (south, west) = if (bounds.isNull) listOf(-85.0511, -180.0) else mercator.metersToLatLon(bounds.minX, bounds.minY).toList()
        val (north, east) = if (bounds.isNull) listOf(85.0511, 180.0) else mercator.metersToLatLon(bounds.maxX, bounds.maxY).toList()
        val layers = JSONArray()
        features.groupBy { it.layer }.forEach { (name, items) ->
            val fields = JSONObject()
            items.forEach { f ->
                f.properties.forEach { (k, v) -> fields.put(k, if (v is String) "String" else if (v is Boolean) "Boolean" else "Number") }
            }
            // A layer's zooms are clamped to the run's range; features with 0..32 in a 0..14 run
            // give 0..14.
            layers.put(JSONObject().put("id", name).put("description", "")
                .put("minzoom", maxOf(minZoom, items.minOf { it.minZoom }))
                .put("maxzoom", minOf(maxZoom, items.maxOf { it.maxZoom })).put("fields", fields))
        }
        // The center is the middle of the bounds, at the highest zoom.
        val metadata = linkedMapOf(
            "name" to file.nameWithoutExtension,
            "description" to file.nameWithoutExtension,
            "format" to "pbf",
            "type" to "overlay",
            "version" to "2",
            "minzoom" to minZoom.toString(),
            "maxzoom" to maxZoom.toString(),
            "bounds" to "$west,$south,$east,$north",
            "center" to "${(west + east) / 2},${(south + north) / 2},$maxZoom",
            "json" to JSONObject().put("vector_layers", layers).toString()
        )
        // Rows are inserted in map order, one per metadata entry.
        for ((name, value) in metadata) {
            db.insertOrThrow("metadata", null, ContentValues().apply { put("name", name); put("value", value) })
        }
    }
}
