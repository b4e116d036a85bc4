/*
 * Loads the crop regions listed in a bundled asset JSON and keeps only those whose country matches
 * the stored company country. It sorts them by descending sortOrder and flags each one as
 * downloaded when its tile file exists. It then deletes stored region files that no kept region
 * points to. Separately, it reads crop type codes from the offline map's tile statistics and pairs
 * them with localized titles. Because loadRegions deletes files, getRegionNamesLower and
 * hasCurrentRegion also clean up storage whenever they are called.
 */
package com.cynorix.cropio.android.activities

import android.content.Context
import analytics.Logger
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.db.dao.CropDAO
import com.quavilio.operations.mapbox.MapboxManager
import com.quavilio.operations.ui.map.layer.layer.CropRegionsLayer
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import com.fasterxml.jackson.databind.ObjectMapper
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.File
import java.util.Locale
import kotlin.LazyThreadSafetyMode

open class CropRegionsManagerBase(
    private val sharedPrefsHandler: SharedPreferencesHandler,
    private val storageManager: StorageManager,
    private val mapboxManager: MapboxManager
) : KoinComponent {

    /**
     * Resolved from Koin once, on first access, with the synchronized mode making concurrent first
     * reads share one instance.
     */
    private val contextLazy: Lazy<Context> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val loggerLazy: Lazy<Logger> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val context by contextLazy
    private val logger by loggerLazy

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Download
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun deleteUnusedFiles(regions: Set<CropRegionItem>) {
        // A null listing, when the folder is missing or unreadable, means nothing is deleted.
        val regionFolders = storageManager.mapboxStorage.cropRegionsFolder.listFiles()?.toSet() ?: return

        val regionFiles = regions.map { item ->
            storageManager.mapboxStorage.getTileFile(item)
        }.toSet()

        // This is a set difference by File equality, so a folder entry survives only if some kept
        // region's tile file has exactly the same path.
        val deleteItems = regionFolders - regionFiles
        // The file that the tile server currently has open as its database is spared from
        // deletion.
        val tileServerDatabasePath = mapboxManager.tileServers?.getDatabasePath()?.let { path -> File(path) }

        deleteItems.forEach { file ->
            val isDownloading = file.extension == "download"
            val inProgress = tileServerDatabasePath == file

            if (!isDownloading && !inProgress)
                file.delete()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Crop types
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    fun getAllCropTypes(): List<CropDAO.CropUsage> {
        // Covers every code that has a title resource, whether or not the offline map contains it.
        return CropRegionsLayer.Styler.cropTitleResIds.map { (key, value) -> CropDAO.CropUsage(key, context.getString(value), null) }
    }

    /**
     * Crop types listed in the tile statistics of the offline map; null when they cannot be read.
     */
    fun getCropTypes(): List<CropDAO.CropUsage>? {
        // Any parsing failure, including a missing JSON key, a non-integer value or
        // findObjectByKey not finding a match, is logged at debug level and turned into null.
        return try {
            readCropTypesFromMap()
        } catch (e: Exception) {
            logger.d(javaClass, e)

            null
        }
    }

    private fun readCropTypesFromMap(): List<CropDAO.CropUsage>? {
        // Returns null without logging when there is no tile server or no metadata.
        val tileServerInstance = mapboxManager.tileServers ?: return null
        val mbTilesMetadata = tileServerInstance.readMetadata() ?: return null

        // Search for crop types
        val layers = mbTilesMetadata.getJSONObject("tilestats").getJSONArray("layers")
        // Path walked: tilestats.layers, then the entry with layer "fields_fill", then its
        // attributes, then the entry with attribute "c", then its values.
        val fillFieldsLayer = findObjectByKey(layers, "layer", "fields_fill")
        val attributes = fillFieldsLayer.getJSONArray("attributes")
        val fillCrop = findObjectByKey(attributes, "attribute", "c")
        val values = fillCrop.getJSONArray("values").toIntList()

        return values.mapNotNull { key ->
            val keyInt = key as Int

            // Codes without a title resource are dropped; for values [1, 99] where only 1 has a
            // title, one CropUsage results.
            val cropTypeId = CropRegionsLayer.Styler.cropTitleResIds[keyInt]
            if (cropTypeId != null)
                CropDAO.CropUsage(
                    keyInt,
                    context.getString(cropTypeId),
                    null
                )
            else
                null
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Regions
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    fun getRegionNamesLower(): Set<String> {
        return loadRegions().map { item ->
            item.country.lowercase(Locale.getDefault())
        }.toSet()
    }

    fun loadRegions(): Set<CropRegionItem> {
        val text = readRegionsJson()

        val regions = parseRegions(text)
        // Cleanup runs against the country-filtered set, so tile files of regions for other
        // countries are deleted as well.
        deleteUnusedFiles(regions)

        return regions
    }

    private fun readRegionsJson() : String {
        return Utils.readAssetText(context, "mapbox/crop_regions.json")
    }

    private fun parseRegions(jsonText: String): Set<CropRegionItem> {
        val regionsList = ObjectMapper()
            .readerForListOf(CropRegionItem::class.java)
            .readValue<List<CropRegionItem>>(jsonText)

        val phoneCountry = sharedPrefsHandler.companyCountry
        // Country matching ignores case. Regions with equal sortOrder compare as equal, so the
        // sorted set keeps only the first of them.
        val regions = regionsList
            .filter { region ->
                region.country.equals(phoneCountry, true)
            }
            .toSortedSet(CropRegionComparator())

        markDownloadState(regions)
        return regions
    }

    fun isDownloaded(region: CropRegionItem): Boolean {
        return storageManager.mapboxStorage
            .getTileFile(region)
            .exists()
    }

    fun markDownloadState(regions: Set<CropRegionItem>) {
        regions.forEach { region ->
            region.downloaded = isDownloaded(region)
        }
    }

    fun hasCurrentRegion(): Boolean {
        // Because parseRegions already filtered by this country, the result is true when the asset
        // has at least one region for it.
        val phoneCountry = sharedPrefsHandler.companyCountry.lowercase(Locale.getDefault())

        return getRegionNamesLower().contains(phoneCountry)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun findObjectByKey(array: JSONArray, key: String, value: String): JSONObject {
        // This is a linear scan that returns the first match. getString throws when an entry lacks
        // the key.
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val itemValue = item.getString(key)

            if (itemValue == value) return item
        }

        // This exception is caught by getCropTypes.
        throw RuntimeException("Key was not found ($key = $value)")
    }

    private fun JSONArray.toIntList(): List<Int> {
        return (0 until length()).map(this::getInt)
    }

    class CropRegionComparator : Comparator<CropRegionItem> {
        override fun compare(left: CropRegionItem, right: CropRegionItem): Int {
            // The arguments are swapped to give descending order: with sortOrder 5 and 1, the item
            // with 5 comes first.
            return compareValues(right.sortOrder, left.sortOrder)
        }
    }
}
