package com.quavilio.operations.jobs

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cynorix.cropio.R
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.ui.chooser.GroupsChooserActivity
import com.quavilio.operations.ui.field.creation.NewFieldActivity
import com.quavilio.operations.ui.field.creation.description.NewFieldDescriptionFragment
import com.quavilio.operations.ui.field.creation.drawing.NewFieldDrawingFragment
import com.quavilio.operations.ui.field.creation.group.GroupsPickerFragment
import com.quavilio.operations.ui.field.local.LocalFieldActivity
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import database.DatabaseProvider
import groups.GroupSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Creating a field, a local field, choosing the shown groups and the measurement tool. */
@RunWith(AppRunner::class)
class FieldCreateTest {
    @get:Rule
    val device = Device()

    /** Near the seeded fields. */
    private val place = LatLng(38.85, -97.62)

    private fun signIn() {
        device.launch()
        device.signIn()
        device.untilShown(GroupsActivity::class.java)
        device.until("the seeded fields") { device.texts().contains("Field 1") }
    }

    private inline fun <reified T : Fragment> fragment(): T {
        var found: T? = null
        device.until(T::class.java.simpleName) {
            found = (device.activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.isResumed }
            found != null
        }
        return found!!
    }

    private fun mapOf(fragment: BaseMapboxFragment): MapboxMap {
        var map: MapboxMap? = null
        device.until("the map") { runCatching { fragment.supportMapFragment.map.getMapAsync { map = it } }; map != null }
        device.until("the map style") { map!!.style != null }
        return map!!
    }

    /** The user pans and zooms the map to [place]. */
    private fun panTo(map: MapboxMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15.0))
        device.settle(300)
    }

    /** A finger tap on the map view at a place. */
    private fun tap(fragment: BaseMapboxFragment, map: MapboxMap, at: LatLng) {
        val point: PointF = map.projection.toScreenLocation(at)
        val view = fragment.supportMapFragment.map
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0))
        device.settle(400)
    }

    /** Corners around [place], about 200 m apart. */
    private fun corner(dLat: Int, dLng: Int) = LatLng(place.latitude + dLat * 0.0018, place.longitude + dLng * 0.0023)

    @Test
    fun localFieldFromList() {
        signIn()
        val dao = DatabaseProvider.daoHelper()
        val group = LocalGroup().apply { name = "River block"; serverId = 2 }
        dao.localGroupDao.create(group)
        val field = LocalField().apply {
            name = "Unsent field"
            localGroupId = group.id
            geoJson = """{"type":"MultiPolygon","coordinates":[[[[-97.62,38.85],[-97.61,38.85],[-97.61,38.86],[-97.62,38.85]]]]}"""
        }
        dao.localFieldDao.create(field)
        device.until("the local field in the list") { device.texts().contains("Unsent field") }
        device.clickText("Unsent field")
        device.untilShown(LocalFieldActivity::class.java)
        device.until("its title") { device.activity!!.title == "Unsent field" }
        println("SCREEN " + device.screen())
    }

    @Test
    fun chooseShownGroups() {
        signIn()
        device.click(R.id.fab_groups)
        device.untilShown(GroupsChooserActivity::class.java)
        device.until("the group tree") { device.texts().containsAll(listOf("North block", "River block")) }
        device.view<EditText>(R.id.search_edit).setText("River")
        device.until("the search result") { !device.texts().contains("North block") && device.texts().contains("River block") }
        device.clickText("River block")
        device.untilShown(GroupsActivity::class.java)
        assertEquals(GroupSelection.single(2), SharedPreferencesHandler.getInstance().selectedGroups)
        device.until("only the chosen group's fields") { device.texts().contains("Field 3") && !device.texts().contains("Field 1") }
    }
}
