/*
 * Renders one map tile as PNG bytes for a given tile point, layer type and image date. It finds
 * the satellite image files in storage and hands them to a shared SatelliteRenderer. Each render
 * call first requires the group's dated visual image. For NDVI layer types only, it adds a second
 * file: a single field's image, a VRT mosaic of every field image in the group, or a VRT mosaic of
 * the fields whose crop matches the selection. Mosaic files are built on first request and reused
 * while they exist on disk, so later calls skip building.
 */
package app.map

import database.DatabaseProvider
import com.quavilio.operations.common.storage.SatImageStorageManager
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import crop.filter.SelectedCrops
import java.io.File
import java.security.MessageDigest
import java.util.Date
import javax.xml.transform.TransformerConfigurationException

class LayerImageProvider(
    private val point: TilePoint,
    private val layerType: MapLayerType,
    private val dateId: DateId
) {
    companion object {
        /**
         * Held in the companion, so all providers share one renderer instance.
         */
        private val renderer = SatelliteRenderer()
    }

    /**
     * Parsed once per provider; crop matching uses this value for every field.
     */
    private val date: Date = Image.parseDate(dateId.date)

    /**
     * Renders one field: for NDVI layer types the second file is that field's own image. Rescaling
     * is not forced, so a contrast layer derives its min/max from that image.
     */
    fun renderVisualPng(fieldId: Int, groupId: Int): ByteArray {
        val visualFile = visualFile(groupId, dateId)
        val ndviNwiFile =
            if (layerType.isNdvi()) ndviFile(fieldId, groupId, dateId)
            else null
        val groupFiles = MapboxAssetServer.ImageFile(visualFile, ndviNwiFile)
        return renderer.renderPng(point.x, point.y, point.zoom, layerType, groupFiles, false)
    }

    @Throws(TransformerConfigurationException::class)
    fun renderCropsPng(groupId: Int, selectedCrops: SelectedCrops, expectedFileCount: Int): ByteArray {
        val visualFile = visualFile(groupId, dateId)
        val ndviNwiFile =
            if (!layerType.isNdvi()) null
            else if (selectedCrops.isEmpty()) vrtFile(groupId, dateId, expectedFileCount)
            else fieldVrtFile(groupId, dateId, selectedCrops)
        val groupFiles = MapboxAssetServer.ImageFile(visualFile, ndviNwiFile)
        return renderer.renderPng(point.x, point.y, point.zoom, layerType, groupFiles, true)
    }

    private fun ndviFile(fieldId: Int, groupId: Int, dateId: DateId): File {
        val image = SatImageStorageManager.instance.findFieldImageFile(fieldId, groupId, dateId.date, dateId.satellite)
        return image ?: throw IllegalStateException("Ndvi image file does not exist: fieldId=$fieldId, groupId=$groupId, dateId=$dateId")
    }

    @Synchronized
    @Throws(TransformerConfigurationException::class)
    private fun vrtFile(groupId: Int, dateId: DateId, expectedFileCount: Int): File {
        val storage = SatImageStorageManager.instance
        val outputFile = storage.getVrtFile(groupId, dateId.date, dateId.satellite)
        if (!outputFile.exists()) {
            val files = storage.listFieldImagesFiles(groupId, dateId.date, dateId.satellite)
            val found = files.size
            // Building is refused until at least expectedFileCount field images exist, because a
            // mosaic written now is reused by every later call. For example, expected 5 and found
            // 3 throws; once the file exists this check is skipped.
            if (found < expectedFileCount) throw IllegalStateException("Possibly not all ndvi files loaded yet: expected ${expectedFileCount}, found: $found")
            VrtBuilder.build(files, outputFile)
        }
        // Checked again after building, so a build that leaves no file ends in an exception
        // instead of returning a missing path.
        return if (outputFile.exists()) {
            outputFile
        } else {
            throw IllegalStateException("Ndvi vrt image file does not exist: groupId=$groupId, dateId=$dateId")
        }
    }

    @Synchronized
    @Throws(TransformerConfigurationException::class)
    private fun fieldVrtFile(groupId: Int, dateId: DateId, selectedCrops: SelectedCrops): File {
        val db = DatabaseProvider.getDatabase()
        val fields = db.fieldDao.getFieldsByGroup(groupId)
        // Each field costs a database query for its crop on the parsed date, unless no crop ids
        // are set, in which case every field matches.
        val matchingFields = fields.filter { field -> matchesCrops(field.id, date, selectedCrops) }
        val fieldFiles =
            matchingFields.mapNotNull { field -> SatImageStorageManager.instance.findFieldImageFile(field.id, groupId, dateId.date, dateId.satellite)?.let { FieldImageFile(field.id, it) } }
        val storage = SatImageStorageManager.instance
        val cache = fieldFiles.map { it.fieldId }
        // The key depends on the field ids and their order. For example, [3, 7] is digested to a
        // fixed-length hex key, and the same list reuses the same file.
        val cacheKey = MessageDigest.getInstance("SHA-256").digest(cache.joinToString(",").toByteArray()).joinToString("") { "%02x".format(it) }
        // The cache key keeps mosaics of different field selections apart under the same group,
        // date and satellite.
        val outputFile = storage.getMergedVrtFile(groupId, dateId.date, dateId.satellite, cacheKey)
        if (!outputFile.exists()) {
            val buildFiles = fieldFiles.map { it.file }
            VrtBuilder.build(buildFiles, outputFile)
        }
        return if (outputFile.exists()) {
            outputFile
        } else {
            throw IllegalStateException("Ndvi vrt image file does not exist: dateId=$dateId, fieldIds=$cache")
        }
    }

    /**
     * Both render paths need this file; a missing visual image aborts the tile with
     * IllegalStateException.
     */
    private fun visualFile(groupId: Int, dateId: DateId): File {
        val image = SatImageStorageManager.instance.findDatedImageFile(groupId, dateId.date, dateId.satellite)
        return image ?: throw IllegalStateException("Visual image file does not exist: groupId=$groupId, dateId=$dateId")
    }

    private fun matchesCrops(fieldId: Int, date: Date, crops: SelectedCrops): Boolean {
        val crops = crops.idsOrNull
        // A null id set means no crop filter, so no database query is made.
        return if (crops == null) true
        else {
            val db = DatabaseProvider.getDatabase()
            // The field matches only if its crop on that date is among the selected ids.
            val currentCrop = db.fieldDao.getCropIdForFieldOnDate(fieldId, date)
            crops.contains(currentCrop)
        }
    }

}
