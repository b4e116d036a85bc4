package com.quavilio.operations.jobs

import android.os.SystemClock
import android.view.MotionEvent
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
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.quavilio.operations.ui.map.field.FieldSatImagesActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.map.satellite.SatelliteMapFragmentViewModel
import groups.GroupSelection
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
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

    private fun signIn() {
        device.launch()
        device.signIn()
        device.untilShown(GroupsActivity::class.java)
        device.until("the seeded fields") { device.texts().contains("Field 1") }
    }

    private fun mapOf(fragment: BaseMapboxFragment): MapboxMap {
        var map: MapboxMap? = null
        device.until("the map") { runCatching { fragment.supportMapFragment.map.getMapAsync { map = it } }; map != null }
        device.until("the map style") { map!!.style != null }
        return map!!
    }

    private fun openMap(): Pair<GroupsMapFragment, MapboxMap> {
        signIn()
        return openMapTab()
    }

    private fun openMapTab(): Pair<GroupsMapFragment, MapboxMap> {
        device.clickText(device.app.getString(R.string.tab_title_map))
        val activity = device.activity as FragmentActivity
        var fragment: GroupsMapFragment? = null
        device.until("the map tab") { fragment = activity.supportFragmentManager.fragments.filterIsInstance<GroupsMapFragment>().firstOrNull(); fragment != null }
        return fragment!! to mapOf(fragment!!)
    }

    private fun features(map: MapboxMap, at: LatLng, layer: String): List<Feature> =
        map.queryRenderedFeatures(map.projection.toScreenLocation(at), layer)

    private fun fieldIds(map: MapboxMap, at: LatLng, layer: String) = features(map, at, layer).map { it.getNumberProperty("field_id").toInt() }

    /** A finger tap on the map view at a place. */
    private fun tap(fragment: BaseMapboxFragment, map: MapboxMap, at: LatLng) {
        val point = map.projection.toScreenLocation(at)
        val view = fragment.supportMapFragment.map
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0))
        device.settle(500)
    }


    @Test
    fun centreOnMyLocation() {
        val (_, map) = openMap()
        // The device has GPS, the location permission and a fix north-east of the fields.
        val app = device.app
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        org.robolectric.Shadows.shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION_GPS, true)
        val manager = app.getSystemService(android.location.LocationManager::class.java)
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        val here = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 38.9; longitude = -97.5; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        org.robolectric.Shadows.shadowOf(manager).simulateLocation(here)
        device.click(R.id.fab_location)
        device.until("the camera on the user's location") {
            val target = map.cameraPosition.target!!
            Math.abs(target.latitude - 38.9) < 1e-4 && Math.abs(target.longitude + 97.5) < 1e-4
        }
    }

}
