/*
 * Draws fields and measurements on Mapbox maps of a signed-in device and checks what the app
 * stores, shows and uploads. Points come from place and corner: the triangle corner(1, -1),
 * corner(1, 1), corner(-1, -1) has two sides of about 400 m at a right angle, so areas near 8 ha
 * are expected. Taps go through tapMap after styledMap has returned a map, and fragment() waits
 * for a resumed fragment of a given type before each next step. Both saveNewField overloads take a
 * drawn shape through the description and group-picker screens to the stored LocalField, and
 * return its LocalGroup.
 */
package com.quavilio.operations.jobs

import android.os.SystemClock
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
import com.quavilio.operations.ui.field.creation.group.description.NewGroupDescriptionFragment
import com.quavilio.operations.ui.field.local.LocalFieldActivity
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import database.DatabaseProvider
import groups.GroupSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.location.Location
import android.location.LocationManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.leinardi.android.speeddial.SpeedDialView
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.activity.RalsarixListActivity
import com.quavilio.operations.ui.ralsarix.activity.RalsarixMapActivity
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapBaseFragment

/** Creating a field, a local field, choosing the shown groups and the measurement tool. */
@RunWith(AppRunner::class)
class FieldCreateTest {
    @get:Rule
    val device = Device()

    /** Near the seeded fields. */
    private val place = LatLng(38.85, -97.62)

    /**
     * Looks for the first resumed fragment of type T in the current activity's support fragment
     * manager, waiting under the type's simple name as its label.
     */
    private inline fun <reified T : Fragment> fragment(): T {
        var found: T? = null
        device.until(T::class.java.simpleName) {
            found = (device.activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.isResumed }
            found != null
        }
        // found is non-null here once the wait's condition has held.
        return found!!
    }

    /** The user pans and zooms the map to [place]. */
    private fun panTo(map: MapboxMap) {
        // Zoom 15 shows the whole triangle around place, so every corner can be tapped on screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15.0))
        device.settle(300)
    }

    /** Corners around [place], about 200 m apart. */
    private fun corner(dLat: Int, dLng: Int) = LatLng(place.latitude + dLat * 0.0018, place.longitude + dLng * 0.0023)

    @Test
    fun newFieldInExistingGroup() {
        device.signedIn()
        drawNewField()
        val drawing = fragment<NewFieldDrawingFragment>()
        val map = styledMap(device, drawing)
        // A fourth corner that makes the outline cross itself is refused, as the drawing code checks.
        ShadowToast.reset()
        // The closing edge from corner(-1, 1) back to corner(1, -1) crosses the edge from
        // corner(1, 1) to corner(-1, -1) at place.
        tapMap(device, drawing, map, corner(-1, 1))
        assertEquals(device.app.getString(R.string.ralsarix_wrong_shape), ShadowToast.getTextOfLatestToast())
        // The refused tap left the triangle unchanged, so it is the triangle that is saved.
        saveNewField("West corner")
        device.untilShown(GroupsActivity::class.java)
        device.until("the new field in the list") { device.texts().contains("West corner") }
    }

    /** From the drawn shape: names the field, puts it in the group "River block" and saves it. */
    private fun saveNewField(name: String) {
        // Uses the general overload, picking the existing group from the picker list by its name.
        val group = saveNewField(name) {
            device.until("the groups") { device.texts().contains("River block") }
            device.clickText("River block")
            "River block"
        }
        // The stored local group keeps River block's server id, which is 2.
        assertEquals(2, group.serverId)
    }

    /** From the drawn shape: names the field, picks its group with [pickGroup] (giving its name), saves it; its stored group. */
    private fun saveNewField(name: String, pickGroup: () -> String): LocalGroup {
        // The primary button leads from the drawing to the description form.
        device.click(R.id.fab_primary)
        fragment<NewFieldDescriptionFragment>()
        device.view<EditText>(R.id.name_input).setText(name)
        device.click(R.id.group_input_overlay)
        fragment<GroupsPickerFragment>()
        val groupName = pickGroup()
        fragment<NewFieldDescriptionFragment>()
        // Waits until the form shows the group name returned by pickGroup, which confirms the pick
        // came back to the form.
        device.until("the chosen group") { device.view<EditText>(R.id.group_input).text.toString() == groupName }
        device.click(R.id.fab)
        // Saving closes the field creation screen.
        device.until("the screen to close") { device.activity !is NewFieldActivity }
        // single() holds only while this is the only local field in the database.
        val field: LocalField = DatabaseProvider.daoHelper().localFieldDao.all.single()
        assertEquals(name, field.name)
        // The triangle is half of a 400 m x 400 m square: about 8 ha.
        assertTrue("${field.tillableArea}", field.tillableArea in 6.0..9.0)
        // The field's group is read by its localGroupId, for the callers' checks.
        return DatabaseProvider.daoHelper().localGroupDao.queryForId(field.localGroupId)
    }

    /** From the main screen to the drawing of a new field: a triangle near [place]. */
    private fun drawNewField() {
        device.click(R.id.fab_new_field)
        device.untilShown(NewFieldActivity::class.java)
        val drawing = fragment<NewFieldDrawingFragment>()
        val map = styledMap(device, drawing)
        panTo(map)
        tapMap(device, drawing, map, corner(1, -1))
        tapMap(device, drawing, map, corner(1, 1))
        tapMap(device, drawing, map, corner(-1, -1))
    }

    @Test
    fun newFieldInNewLocalGroupAndFolder() {
        // A manager may make groups.
        device.server.get("users", 1).put("status", "manager")
        device.signedIn()
        drawNewField()
        val group = saveNewField("East corner") {
            // A failed device.view lookup is caught by runCatching, so the wait treats it as the
            // button not showing yet.
            device.until("the new group button") { runCatching { device.view<View>(R.id.fab) }.isSuccess }
            device.click(R.id.fab)
            fragment<NewGroupDescriptionFragment>()
            device.view<EditText>(R.id.name_input).setText("East block")
            device.click(R.id.folder_input_overlay)
            device.until("the folders") { device.texts().contains("Saline County") }
            device.clickText("Saline County")
            fragment<NewGroupDescriptionFragment>()
            device.until("the chosen folder") { device.view<EditText>(R.id.folder_input).text.toString() == "Saline County" }
            device.click(R.id.fab)
            "East block"
        }
        assertEquals("East block", group.name)
        // Folder id 1 is the local id of Saline County, and the server check below expects the
        // same group_folder_id.
        assertEquals(1, group.groupFolderId)
        device.untilShown(GroupsActivity::class.java)
        device.until("the new field in the list under its group") { "East corner" in device.texts() && device.texts().any { it.endsWith("East block") } }
        // Uploaded: the server holds the new group in its folder.
        device.until("the group on the server") {
            // The group counts as uploaded once the server's field_groups list has one with this
            // name in folder 1.
            device.server.list("field_groups").any { it.path("name").asText() == "East block" && it.path("group_folder_id").asInt() == 1 }
        }
    }

    @Test
    fun localFieldFromList() {
        device.signedIn()
        val dao = DatabaseProvider.daoHelper()
        // serverId 2 ties the local group to the server's River block group.
        val group = LocalGroup().apply { name = "River block"; serverId = 2 }
        dao.localGroupDao.create(group)
        val field = LocalField().apply {
            name = "Unsent field"
            localGroupId = group.id
            // The ring has three distinct points and ends on its first point, closing the shape.
            geoJson = """{"type":"MultiPolygon","coordinates":[[[[-97.62,38.85],[-97.61,38.85],[-97.61,38.86],[-97.62,38.85]]]]}"""
        }
        dao.localFieldDao.create(field)
        device.until("the local field in the list") { device.texts().contains("Unsent field") }
        device.clickText("Unsent field")
        device.untilShown(LocalFieldActivity::class.java)
        device.until("its title") { device.activity!!.title == "Unsent field" }
    }

    @Test
    fun chooseShownGroups() {
        device.signedIn()
        device.click(R.id.fab_groups)
        device.untilShown(GroupsChooserActivity::class.java)
        device.until("the group tree") { device.texts().containsAll(listOf("North block", "River block")) }
        // Searching for River must hide North block and keep River block.
        device.view<EditText>(R.id.search_edit).setText("River")
        device.until("the search result") { !device.texts().contains("North block") && device.texts().contains("River block") }
        device.clickText("River block")
        device.untilShown(GroupsActivity::class.java)
        // Picking one group stores a selection of just server id 2.
        assertEquals(GroupSelection.single(2), SharedPreferencesHandler.getInstance().selectedGroups)
        device.until("only the chosen group's fields") { device.texts().contains("Field 3") && !device.texts().contains("Field 1") }
        // The map tab opens on the chosen group and shows only its fields.
        device.clickText(device.app.getString(R.string.tab_title_map))
        val map = styledMap(device, fragment<GroupsMapFragment>())
        // Turns a map position into a screen point, queries the crops layer there, and returns the
        // field_id of each feature hit.
        fun fieldIds(at: LatLng) = map.queryRenderedFeatures(map.projection.toScreenLocation(at), "crops").map { it.getNumberProperty("field_id").toInt() }
        // This point lies in field 3, the chosen group's field, which must be the only hit.
        device.until("only the chosen group's fields on the map") { fieldIds(LatLng(38.8242, -97.575)) == listOf(3) }
        // Field 1 belongs to another group, so a query at this point must return nothing.
        assertEquals(emptyList<Int>(), fieldIds(LatLng(38.8436, -97.6154)))
    }

    /** From the drawer to the measurement list. */
    private fun openMeasurements() {
        val drawer = device.view<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        device.until("the drawer to open") { drawer.isDrawerOpen(GravityCompat.START) }
        device.click(R.id.measurements_item)
        device.untilShown(RalsarixListActivity::class.java)
    }

    /** From the drawer to the measurement list, then the speed-dial action with [label]. */
    private fun newMeasurement(label: Int): PlanmeterMapBaseFragment<*> {
        openMeasurements()
        // The speed dial opens its action items, and a short settle lets them show before one is
        // clicked by label.
        device.view<SpeedDialView>(R.id.speedDial).open()
        device.settle(300)
        device.clickText(device.app.getString(label))
        device.untilShown(RalsarixMapActivity::class.java)
        return fragment<PlanmeterMapBaseFragment<*>>()
    }

    /** The save menu item, then the name dialog with [name]. */
    private fun saveAs(name: String) {
        device.until("the save item") { device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.save)?.isVisible == true }
        // The save item is clicked once the toolbar shows it.
        shadowOf(device.activity!!).clickMenuItem(R.id.save)
        device.until("the name dialog") { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText(name)
        // The positive button saves under the typed name and returns to the list.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        device.untilShown(RalsarixListActivity::class.java)
        device.until("the saved measurement in the list") { device.texts().contains(name) }
    }

    @Test
    fun measureAreaByPointsThenViewAndDelete() {
        device.signedIn()
        val create = newMeasurement(R.string.planmater_create_area)
        val map = styledMap(device, create)
        tapMap(device, create, map, corner(1, -1))
        tapMap(device, create, map, corner(1, 1))
        tapMap(device, create, map, corner(-1, -1))
        saveAs("South strip")
        val stored = DatabaseProvider.daoHelper().measurementDao.all.single()
        assertEquals(Measurement.Type.AREA, stored.type)
        // The stored value is in hectares, and the triangle's two 400 m legs give 0.5 × 400 m ×
        // 400 m = 80,000 m², or 8 ha.
        assertTrue("${stored.value}", stored.value in 6.0..9.0)
        // Viewing it, then deleting it from its menu.
        device.clickText("South strip")
        device.untilShown(RalsarixMapActivity::class.java)
        device.until("its title") { device.view<Toolbar>(R.id.toolbar).title == "South strip" }
        // Runs the menu's delete action, steps once so the confirm dialog shows, then confirms
        // with yes.
        device.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete, 0)
        device.step()
        device.clickText(device.app.getString(android.R.string.yes))
        device.untilShown(RalsarixListActivity::class.java)
        device.until("the list without it") { !device.texts().contains("South strip") }
        // After the delete, no measurement is left in the database.
        assertEquals(0, DatabaseProvider.daoHelper().measurementDao.all.size)
    }

    @Test
    fun measureDistanceByPoints() {
        device.signedIn()
        val create = newMeasurement(R.string.planmater_create_distance)
        val map = styledMap(device, create)
        // Two points about 400 m apart, west to east.
        tapMap(device, create, map, corner(1, -1))
        tapMap(device, create, map, corner(1, 1))
        saveAs("Fence line")
        val stored = DatabaseProvider.daoHelper().measurementDao.all.single()
        assertEquals(Measurement.Type.DISTANCE, stored.type)
        // corner(1, -1) to corner(1, 1) is 2 × 199 m ≈ 0.40 km, which must fall within 0.38 to
        // 0.42 km.
        assertTrue("${stored.value} km", stored.value in 0.38..0.42)
    }

    @Test
    fun measureAreaByGpsTrack() {
        // gpsOn gives the handle through which simulated locations are delivered to the app.
        val locations = device.gpsOn()
        device.signedIn()
        styledMap(device, newMeasurement(R.string.planmater_create_tracking))
        // The track button must be enabled before it is clicked to start recording.
        device.until("the track button") { device.view<android.view.View>(R.id.fab_movement).isEnabled }
        device.click(R.id.fab_movement)
        device.settle(300)
        // The walk: three corners, a few seconds apart.
        listOf(corner(1, -1), corner(1, 1), corner(-1, -1)).forEachIndexed { i, at ->
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.latitude; longitude = at.longitude; accuracy = 5f
                // Wall-clock time and elapsed realtime both advance 5 s per point (5_000 ms and
                // 5_000_000_000 ns), so the three fixes stay five seconds apart on both clocks.
                time = System.currentTimeMillis() + i * 5_000L; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 5_000_000_000L
            })
            device.settle(200)
        }
        // The label carries the latest toast, so a failed wait shows what the app reported.
        device.until("three track points (last toast: ${ShadowToast.getTextOfLatestToast()})") {
            device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.save)?.isVisible == true
        }
        saveAs("Walked corner")
        val stored = DatabaseProvider.daoHelper().measurementDao.all.single()
        assertEquals(Measurement.Type.AREA_TRACKING, stored.type)
        // The walked track has the same triangle's corners, so its area is also about 8 ha.
        assertTrue("${stored.value}", stored.value in 6.0..9.0)
    }

    @Test
    fun measuredAreaBecomesNewField() {
        device.signedIn()
        val triangle = listOf(corner(1, -1), corner(1, 1), corner(-1, -1))
        // Stores an area measurement directly, with its outline as a LineString through the three
        // triangle corners and a value of 8 ha.
        DatabaseProvider.daoHelper().measurementDao.create(Measurement().apply {
            name = "Pond edge"; type = Measurement.Type.AREA; value = 8.0
            geoJson = com.mapbox.geojson.LineString.fromLngLats(triangle.map { com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude) }).toJson()
        })
        openMeasurements()
        device.until("the measurement") { device.texts().contains("Pond edge") }
        device.clickText("Pond edge")
        device.untilShown(RalsarixMapActivity::class.java)
        device.until("its title") { device.view<Toolbar>(R.id.toolbar).title == "Pond edge" }
        // The create_field action opens field creation from the measurement's outline.
        device.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.create_field, 0)
        device.untilShown(NewFieldActivity::class.java)
        // The confirm button acts once the map's style has loaded.
        styledMap(device, fragment<NewFieldDrawingFragment>())
        // Saving checks the same name, area range and River block group as a field drawn by hand.
        saveNewField("Pond field")
    }
}
