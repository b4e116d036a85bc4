/*
 * Serves a Mapbox map's resources over the local HTTP server: style JSON, font glyph protobufs,
 * sprite files, vector tiles read from MbTilesDatabase instances, and satellite images drawn by
 * LayerImageProvider. handle reads the "type" query parameter and sends the request to one
 * response builder. Most builders load app assets or database bytes fully into memory, so every
 * response is sent with an exact Content-Length. Style templates get the server's listening port
 * written into them, so the URLs inside a style point back to this server. Any exception while
 * building a response is logged and becomes an empty 500 response.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.mbtiles.MbTilesDatabase
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.mapbox.MapboxManager
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import crop.filter.SelectedCrops
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

object MapboxAssetServer : MapboxServer() {
    private val TAG = MapboxAssetServer::class.java.simpleName

    /**
     * The asset stream is closed even if decoding throws.
     */
    private fun loadAsset(context: Context, filePath: String): Bitmap =
        context.assets.open(filePath).use { BitmapFactory.decodeStream(it) }

    /**
     * Serves tile z/x/y from the MbTilesDatabase that MapboxManager returns for the file at path.
     */
    private fun cropRegionResponse(path: String, z: Int, x: Int, y: Int): NanoHTTPD.Response =
        tileResponse(MapboxManager.getOrCreateTileServer(File(path)), z, x, y)

    private fun vectorFieldResponse(z: Int, x: Int, y: Int): NanoHTTPD.Response =
        tileResponse(MapboxManager.getOfflineStore(), z, x, y)

    /**
     * Reads the whole glyph asset into memory so the response can state its length. For example,
     * fontstack "Roboto Regular" and range "0-255" read mapbox/fonts/Roboto Regular_0-255.pbf. A
     * missing asset throws IOException from open, which handle wraps.
     */
    private fun fontResponse(fontstack: String, range: String): NanoHTTPD.Response {
        val path = "mapbox/fonts/${fontstack}_$range.pbf"
        val stream: InputStream = CropioApplication.appContext.assets.open(path)
        val data = ByteArray(8192)
        val buffer = ByteArrayOutputStream()
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream.
            var nRead: Int = stream.read(data)
            while (nRead != -1) {
                buffer.write(data, 0, nRead)
                nRead = stream.read(data)
            }
        } finally {
            stream.close()
        }
        val bytes = buffer.toByteArray()
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK,
            "application/x-protobuf", ByteArrayInputStream(bytes), bytes.size.toLong()
        )
    }

    /**
     * Holds a visible image file and an optional NDVI file, which is null when there is none.
     */
    data class ImageFile(val visibleFile: File, val ndviFile: File?)

    /**
     * Draws one satellite tile. It shows a single field when a field id is given, and otherwise
     * shows the selected crops of the whole group.
     */
    private fun satelliteSourceResponse(
        z: Int,
        x: Int,
        y: Int,
        groupId: Int,
        fieldId: Int,
        layerType: MapLayerType,
        date: String,
        satellite: String,
        ndviCount: Int,
        cropIds: Set<Int>
    ): NanoHTTPD.Response {
        /**
         * handle passes -1 when field_id is absent, so any id of 0 or below selects the crops
         * rendering.
         */
        val isFieldLayer = fieldId > 0
        val layer =
            LayerImageProvider(TilePoint(z, x, y), layerType, DateId(date, satellite))
        val bytes: ByteArray? = if (isFieldLayer) {
            layer.renderVisualPng(fieldId, groupId)
        } else {
            layer.renderCropsPng(groupId, SelectedCrops(cropIds), ndviCount)
        }
        /**
         * If the renderer returns null bytes, the client gets the shared 500 response instead of
         * an empty image.
         */
        return if (bytes != null) {
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK, "application/x-protobuf", ByteArrayInputStream(bytes),
                bytes.size
                    .toLong()
            )
        } else {
            errorResponse()
        }
    }

    private fun spriteResponse(s: String): NanoHTTPD.Response =
        if (s.endsWith(".json")) {
            val spriteJsonMeta =
                Utils.readAssetText(CropioApplication.instance, "mapbox/sprites$s")
            jsonResponse(spriteJsonMeta)
        } else if (s.endsWith(".png")) {
            val image =
                loadAsset(
                    CropioApplication.appContext,
                    "mapbox/sprites$s"
                )
            // The decoded Bitmap is encoded back to PNG bytes, so the length is known before
            // sending.
            val stream = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK, "image/png", ByteArrayInputStream(byteArray),
                byteArray.size.toLong()
            )
        } else {
            throw IllegalArgumentException()
        }

    private fun tileResponse(
        database: MbTilesDatabase,
        z: Int,
        x: Int,
        y: Int
    ): NanoHTTPD.Response {
        val tile = database.getTile(z, x, y)
        // A tile missing from the database gives 204 with no body and length 0, so the map treats
        // it as an empty tile and not as a failure.
        val status = if (tile != null) NanoHTTPD.Response.Status.OK else NanoHTTPD.Response.Status.NO_CONTENT
        val stream: InputStream? = if (tile != null) ByteArrayInputStream(tile) else null
        val length = tile?.size ?: 0
        val response =
            NanoHTTPD.newFixedLengthResponse(status, "application/x-protobuf", stream, length.toLong())
        // Marks the stored tile bytes as gzip-compressed. The header is added even to the empty
        // 204 response.
        response.addHeader("Content-Encoding", "gzip")
        return response
    }

    private fun jsonResponse(styleJson: String): NanoHTTPD.Response {
        val byteArray = styleJson.toByteArray()
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK,
            "application/json", ByteArrayInputStream(byteArray), byteArray.size.toLong()
        )
    }

    /**
     * "base" and "clear" share one template, and an unknown type throws. The _LOCAL_PORT_
     * placeholder is replaced with the port this server bound, which can be any port from 8080 to
     * 8090.
     */
    private fun styleResponse(styleType: String) =
        jsonResponse(
            Utils.readAssetText(
                CropioApplication.instance,
                "mapbox/styles/${when (styleType) {
                "field" -> "style_template_field"
                "groups" -> "style_template_group"
                "base", "clear" -> "style_template_base"
                else -> throw IllegalArgumentException("Unknown style type: $styleType")
            }}.json"
            )
                .replace(
                    "_LOCAL_PORT_",
                    port.toString()
                )
        )

    override fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        return try {
            val arguments = RequestParams(session)
            val type = arguments.getString("type")
            // A missing parameter throws NullPointerException through getFirstValue, and a
            // non-numeric value throws NumberFormatException. An unknown layer_type throws from
            // valueOf. The outer catch handles all of these.
            val response: NanoHTTPD.Response = when (type) {
                "font" -> try {
                    fontResponse(arguments.getString("fontstack"), arguments.getString("range"))
                } catch (e: IOException) {
                    // The wrapped exception still reaches the outer catch, so a missing font also
                    // ends as a 500.
                    throw RuntimeException(e)
                }
                "satellite_source" -> satelliteSourceResponse(
                    arguments.getInt("z"),
                    arguments.getInt("x"),
                    arguments.getInt("y"),
                    arguments.getInt("group_id"),
                    arguments.getIntOrDefault("field_id", -1),
                    MapLayerType.valueOf(arguments.getString("layer_type")),
                    arguments.getString("date"),
                    arguments.getString("satellite"),
                    arguments.getInt("ndvi_count"),
                    arguments.getIntSet("crops_ids", ",")
                )
                "style" -> styleResponse(arguments.getString("style_type"))
                "crop_regions" -> cropRegionResponse(
                    arguments.getString("tile_path"),
                    arguments.getInt("z"),
                    arguments.getInt("x"),
                    arguments.getInt("y")
                )
                "vector_field" -> vectorFieldResponse(
                    arguments.getInt("z"),
                    arguments.getInt("x"),
                    arguments.getInt("y")
                )
                "sprites" -> spriteResponse(session.uri)
                else -> throw IllegalArgumentException("Not supported:$type")
            }
            // Only successful responses get this header; the error response from the catch block
            // does not.
            response.addHeader("connection", "close")
            response
        } catch (e: Exception) {
            Log.e(TAG, "Unable to serve request", e)
            errorResponse()
        }
    }
}
