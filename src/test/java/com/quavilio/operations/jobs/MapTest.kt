package com.quavilio.operations.jobs

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.cynorix.cropio.R
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.field.creation.NewFieldActivity
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.quavilio.operations.ui.map.field.FieldSatImagesActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.map.satellite.SatelliteMapFragmentViewModel
import groups.GroupSelection
import app.map.layer3.DateListAdapter
import app.map.layer3.data.DateDownloadStates
import app.map.layer3.data.DateItem
import app.telneria.TimelineBuilder
import com.quavilio.operations.db.dao.FieldShapeDAO
import com.quavilio.operations.db.dao.InventoryHistoryItemDAO
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.layer.model.VariabilityLevel
import domain.BandDownloadItem
import snapshot.FieldHistorySnapshot
import subject.ImageSubject
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.URL
import java.util.Calendar
import java.util.zip.GZIPInputStream

/** The map jobs: the field map, satellite images, crop regions, offline tiles and a field's images. */
@RunWith(AppRunner::class)
class MapTest {
    @get:Rule
    val device = Device()

    private val field1 = LatLng(38.8436, -97.6154)
    private val field2 = LatLng(38.8436, -97.6052)
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    private fun openMap(): Pair<GroupsMapFragment, MapboxMap> {
        device.signedIn()
        return openMapTab()
    }

    private fun openMapTab(): Pair<GroupsMapFragment, MapboxMap> {
        device.clickText(device.app.getString(R.string.tab_title_map))
        val activity = device.activity as FragmentActivity
        var fragment: GroupsMapFragment? = null
        device.until("the map tab") { fragment = activity.supportFragmentManager.fragments.filterIsInstance<GroupsMapFragment>().firstOrNull(); fragment != null }
        return fragment!! to styledMap(device, fragment!!)
    }

    private fun features(map: MapboxMap, at: LatLng, layer: String): List<Feature> =
        map.queryRenderedFeatures(map.projection.toScreenLocation(at), layer)

    private fun fieldIds(map: MapboxMap, at: LatLng, layer: String) = features(map, at, layer).map { it.getNumberProperty("field_id").toInt() }


    @Test
    fun fieldMapLayersFilterAndCard() {
        val (fragment, map) = openMap()
        // The fields of the selected groups come from the offline tiles, coloured by this year's crop.
        device.until("the fields on the map") { fieldIds(map, field1, "crops") == listOf(1) }
        assertEquals(1, features(map, field1, "crops").single().getNumberProperty("crop_$year").toInt())
        assertEquals(listOf(2), fieldIds(map, field2, "crops"))

        // The crop filter keeps only the corn field.
        device.click(R.id.fab_filter)
        device.clickText("Corn")
        device.until("the crop filter") { fieldIds(map, field1, "crops").isEmpty() && fieldIds(map, field2, "crops") == listOf(2) }

        // The layer sheet switches the crop colours for the vegetation layer.
        device.click(R.id.fab_map_layers)
        device.clickText(device.app.getString(R.string.map_layer_vegetation))
        device.until("the vegetation layer") { map.style!!.getLayer("vegetation") != null && map.style!!.getLayer("crops") == null }

        // A tap on a field opens its card; "open" goes to the field screen.
        tapMap(device, fragment, map, field2)
        device.until("the field card") { device.texts().contains("Field 2") && device.texts().contains("Crop: Corn") }
        device.clickText(device.app.getString(R.string.map_dialog_open))
        device.untilShown(FieldActivity::class.java)
    }

    @Test
    fun centreOnMyLocation() {
        val (_, map) = openMap()
        // The device has GPS, the location permission and a fix north-east of the fields.
        val locations = device.gpsOn()
        val here = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 38.9; longitude = -97.5; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        locations.simulateLocation(here)
        device.click(R.id.fab_location)
        device.until("the camera on the user's location") {
            val target = map.cameraPosition.target!!
            Math.abs(target.latitude - 38.9) < 1e-4 && Math.abs(target.longitude + 97.5) < 1e-4
        }
    }

    @Test
    fun satelliteImagesForADate() {
        device.signedIn()
        // Satellite layers need one group: the device has "North block" chosen.
        SharedPreferencesHandler.getInstance().setSelectedGroups(GroupSelection.single(1))
        val (_, map) = openMapTab()
        device.click(R.id.fab_map_layers)
        device.clickText(device.app.getString(R.string.map_layer_ndvi))
        val images = DatabaseProvider.getHelper().imageDao
        val image = images.queryForAll().first { it.itemType == "Field" && it.subjectId == 1 && it.status == 0 }
        val date = SatelliteMapFragmentViewModel.formatImageDate(image.date)
        device.until("the date list") { device.texts().contains(date) }
        // A tap downloads the date's images (the group's and its fields' NDVI), then shows them.
        device.clickText(date)
        device.until("the NDVI layer") { map.style!!.getLayer("ndvi_raster") != null }
        assertTrue(images.queryForAll().filter { it.date == image.date && (if (it.itemType == "Field") it.subjectId in listOf(1, 2) else it.subjectId == 1) }.all { it.status == 1 })
        assertNdviDrawn(map)
    }

    /** A tile of the NDVI layer over Field 1, rendered from the stored GeoTIFFs, has drawn pixels. */
    private fun assertNdviDrawn(map: MapboxMap) {
        val url = (map.style!!.getSource("ndvi_source") as RasterSource).tileSet!!.tiles[0]
        val z = 14
        val n = 1 shl z
        val x = ((field1.longitude + 180) / 360 * n).toInt()
        val lat = Math.toRadians(field1.latitude)
        val y = ((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n).toInt()
        val bytes = URL(url.replace("{x}", "$x").replace("{y}", "$y").replace("{z}", "$z")).readBytes()
        val tile = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertTrue("an NDVI tile with drawn pixels", tile != null && (0 until 256 step 8).any { px -> (0 until 256 step 8).any { py -> android.graphics.Color.alpha(tile.getPixel(px, py)) > 0 } })
    }

    @Test
    fun cropRegionField() {
        val (fragment, map) = openMap()
        device.click(R.id.fab_map_layers)
        device.clickText(device.app.getString(R.string.map_layer_crop_regions))
        device.until("the crop region of the company's country") { device.texts().contains("2024") }
        device.clickText("2024")
        device.until("the region's tiles") { StorageManager.lazyInstance.mapboxStorage.cropRegionsFolder.listFiles().orEmpty().any { it.extension != "download" } && device.texts().contains("2024") }
        device.clickText("2024")
        val maize = LatLng(38.833, -97.594)
        device.until("the crop region layer") { features(map, maize, "crop_regions_fill").isNotEmpty() }
        tapMap(device, fragment, map, maize)
        device.until("the region field's card") {
            runCatching { device.view<android.widget.TextView>(R.id.area_value) }.getOrNull()?.text?.isNotEmpty() == true &&
                device.texts().contains(device.app.getString(R.string.crop_maize))
        }
        device.click(R.id.new_field_button)
        device.untilShown(NewFieldActivity::class.java)
    }

    @Test
    fun offlineTilesAfterSignIn() {
        device.signedIn()
        // The generated MBTiles file holds vector tiles of the stored field shapes.
        device.until("the offline tiles") { device.offlineTiles() > 0 }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land")
    fun fieldSatelliteImages() {
        // On a tablet the field card beside the list leads to the field's map.
        device.signedIn()
        device.back() // the drawer opens at the first start
        device.clickText("Field 1")
        device.until("the field card") { device.app.getString(R.string.field_map) in device.texts() }
        device.clickText(device.app.getString(R.string.field_map))
        device.untilShown(FieldSatImagesActivity::class.java)
        val activity = device.activity as FragmentActivity
        val map = styledMap(device, activity.supportFragmentManager.fragments.filterIsInstance<BaseMapboxFragment>().single())
        val image = DatabaseProvider.getHelper().imageDao.queryForAll().first { it.itemType == "Field" && it.subjectId == 1 }
        val date = SatelliteMapFragmentViewModel.formatImageDate(image.date)
        // The field's NDVI images by date; a date's images are downloaded, then drawn.
        device.click(R.id.fab_map_layers)
        device.clickText(device.app.getString(R.string.map_layer_ndvi))
        device.until("the field's image dates") { device.texts().contains(date) }
        device.clickText(date)
        device.until("the field's NDVI layer") { map.style!!.getLayer("ndvi_raster") != null }
        assertNdviDrawn(map)
    }

    /** The rules the jobs rest on: a field's shape periods in the offline tiles, a satellite date's download state. */
    @Test
    fun shapePeriodsAndDateStates() {
        fun shape(id: Int, start: Long, end: Long?) = FieldShapeDAO.FieldTile(7, "F", "{}", start, end, id, 1, 0.0, 0.0)
        fun periods(inventory: List<InventoryHistoryItemDAO.TileData>, vararg shapes: FieldShapeDAO.FieldTile) =
            TimelineBuilder().buildPeriods(FieldHistorySnapshot(inventory, emptyList(), shapes.toList(), 7))
                .map { listOf(it.shapeData.shapeId.toLong(), it.startTime, it.endTime) }
        val open = listOf(InventoryHistoryItemDAO.TileData(7, 10, null))
        // An active field whose shape is replaced: the first shape ends where the second starts.
        assertEquals(listOf(listOf(1L, 10L, 20L), listOf(2L, 20L, null)), periods(open, shape(1, 10, 20), shape(2, 20, null)))
        // A field inactive from 30: its shape is drawn only while the field is active.
        assertEquals(listOf(listOf(1L, 10L, 30L)), periods(listOf(InventoryHistoryItemDAO.TileData(7, 10, 30)), shape(1, 5, null)))
        // A variability between two levels' listed bounds takes the next level, not the highest.
        assertEquals(listOf(VariabilityLevel.LOW, VariabilityLevel.MEDIUM), listOf(0.015, 0.035).map(VariabilityLevel::fromValue))

        fun state(vararg statuses: ImageStatus) = DateListAdapter.stateOf(DateDownloadStates(emptyList(),
            statuses.mapIndexed { i, status -> BandDownloadItem(i, DateId("2026-06-01", "S2"), status, ImageSubject.NdviSubject(i), false) }))
        assertEquals(DateItem.DownloadState(ImageStatus.DOWNLOADED), state(ImageStatus.DOWNLOADED, ImageStatus.DOWNLOADED))
        assertEquals(DateItem.DownloadState(ImageStatus.PENDING, 50), state(ImageStatus.DOWNLOADED, ImageStatus.PENDING))
        // A failed band fails the date even while another is still pending.
        assertEquals(DateItem.DownloadState(ImageStatus.FAILED, 0), state(ImageStatus.PENDING, ImageStatus.FAILED))
    }
}
