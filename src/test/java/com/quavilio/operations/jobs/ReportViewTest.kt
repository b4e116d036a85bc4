/*
 * Drives the screens for reading the seeded report, and the screens reached from it, through the
 * Device rule and the fake server. Each test signs in, reaches the report through openSeededReport
 * or the fields tab, and checks the shown texts, the map markers or the records the server
 * received. The top-level helpers are shared with ReportEditTest: openSeededReport,
 * untilMapsReady, styledMap, tapMap and addPointPhoto. They wait with device.until, which polls a
 * condition, and device.step, which lets posted callbacks such as getMapAsync run. addPointPhoto
 * must run before the app downloads the report so that the photo is included.
 */
package com.quavilio.operations.jobs

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import fieldcard.reports.FieldReportsFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cynorix.cropio.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.quavilio.operations.ui.scout.report.map.ReportMapFragment
import com.quavilio.operations.ui.scout.report.map.ReportPointMapViewFragment
import com.quavilio.operations.ui.scout.report.map.ReportsMapActivity
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Reading a scouting report, the report lists, the report photo map and the photo viewer. */
@RunWith(AppRunner::class)
class ReportViewTest {
    /**
     * Each test gets its own Device, because JUnit builds a new test instance for every test.
     */
    @get:Rule
    val device = Device()

    /**
     * A getter that reads device.activity on each use, so it always refers to the screen on top.
     */
    private val activity get() = device.activity as FragmentActivity

    private fun mainScreen() {
        device.signedIn()
        // Closes the drawer that is left open after signing in.
        device.back()
    }

    private fun openReport() = openSeededReport(device)

    /** The photo strip of the point's card in the attachments. */
    private fun pointPhotos(): RecyclerView =
        device.all(device.view<View>(R.id.fragment_attachments_info), RecyclerView::class.java).single { it.adapter is app.issuephoto.IssuePhotoAdapter }

    @Test
    fun readsReport() {
        // Opens the report with its maps styled.
        openReport()
        // The recommendation is awaited before the texts are read once.
        device.until("the recommended operation") { "Crop protection/Spraying" in device.texts() }
        val texts = device.texts()
        // Field summary, secondary info, custom fields, recommendations, the point with its issue and measurement.
        for (t in listOf("Field 1", "Winter wheat", "Good", "Alex Morgan", "Moist", "Crop protection/Spraying", "Point 1",
                "Centre of the field", "Septoria leaf blotch", "Lesions on the two lowest leaves", "Plant height", "34.5"))
            // On failure, the message lists every text on the screen.
            assertTrue("$t in $texts", t in texts)
        // The points map is shown; the point's card lists its photo.
        assertEquals(1, activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ReportPointMapViewFragment>().size)
        // The adapter's count can be 1 before the photo is laid out, so the view count is awaited
        // next.
        assertEquals(1, pointPhotos().adapter!!.itemCount)
        device.until("the photo laid out in the strip") { pointPhotos().childCount == 1 }
    }

    @Test
    fun pointMapShowsThePoint() {
        openReport()
        // Searches the top fragments' direct children for the point map.
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ReportPointMapViewFragment>().single()
        val map = styledMap(device, fragment)
        device.until("the point's marker") { map.markers.size == 1 }
        // These are the seeded point's coordinates, which differ from the photo's.
        assertEquals(38.8441, map.markers.single().position.latitude, 1e-6)
        assertEquals(-97.616, map.markers.single().position.longitude, 1e-6)
    }

    @Test
    fun goesToField() {
        openReport()
        // The navigate action opens the report's field.
        device.clickText(device.app.getString(R.string.report_navigate_to_field))
        device.untilShown(FieldActivity::class.java)
        // The field opens on its reports tab, which lists the report.
        device.until("the field's reports") { "Alex Morgan" in device.texts() }
        // Checks the top fragments and their direct children for a visible reports list.
        assertTrue(activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .any { it is com.quavilio.operations.ui.scout.report.list.ReportsListFragment && it.isVisible })
    }

    private fun str(id: Int) = device.app.getString(id)

    private fun pickDate(id: Int) {
        // Taps the date view's main part to open its picker.
        device.view<View>(id).findViewById<View>(R.id.main).performClick()
        device.step()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.step()
    }

    @Test
    fun createsOperationFromRecommendation() {
        openReport()
        // Adds a recommendation, which leads to operation creation.
        device.clickText(str(R.string.report_recommendation_add))
        device.untilShown(AgroOperationCreateActivity::class.java)
        device.until("work type groups") { "Crop protection" in device.texts() }
        device.clickText("Crop protection")
        device.until("work types") { "Spraying" in device.texts() }
        device.clickText("Spraying")
        // A recommendation is planned: the status step is skipped.
        device.until("the plan step") { str(R.string.agro_plan_title) in device.texts() }
        device.view<com.quavilio.operations.ui.view.agro.operation.MaterialSpinner>(R.id.shape_spinner).setSelection(1)
        device.view<com.quavilio.operations.ui.view.agro.operation.MaterialSpinner>(R.id.season_spinner).setSelection(2)
        // step lets the spinner selections take effect before the dates are picked.
        device.step()
        pickDate(R.id.planned_start_date)
        pickDate(R.id.planned_end_date)
        device.clickText("Next")
        device.until("the applications step") { str(R.string.empty_applications_subtitle) in device.texts() }
        // The water rate is filled before going past the applications step.
        device.view<EditText>(R.id.water_rate_plan).setText("150")
        device.clickText("Next")
        device.settle(300)
        device.view<EditText>(R.id.operation_name).setText("Recommended pass")
        device.clickText("Next")
        device.settle(300)
        // Saving returns to the report view, which uploads.
        device.click(R.id.agro_operation_save_fab)
        device.untilShown(ReportViewActivity::class.java)
        // The report's seeded recommendation plus the new one give a count of 2 for report 1.
        device.until("the recommendation upload") { device.server.list("agro_recommendations").count { it.path("field_scout_report_id").asInt() == 1 } == 2 }
        // The new recommendation has the highest id.
        val recommendation = device.server.list("agro_recommendations").maxBy { it.path("id").asInt() }
        device.until("the operation upload") { device.server.list("agro_operations").any { it.path("custom_name").asText() == "Recommended pass" } }
        val operation = device.server.list("agro_operations").single { it.path("custom_name").asText() == "Recommended pass" }
        // The new operation is a planned recommendation of the report.
        assertEquals(recommendation.path("id").asInt(), operation.path("agro_recommendation_id").asInt())
        assertEquals("planned", operation.path("status").asText())
    }

    @Test
    fun fieldCardReports() {
        mainScreen()
        device.clickText(str(R.string.tab_title_fields))
        device.clickText("Field 1")
        device.untilShown(FieldActivity::class.java)
        val title = "Scouting reports"
        // The card: its title, "Add", "See all", then the report with the growth scale of its point's stage.
        device.until("the field card's reports") { device.texts().let { t -> t.indexOf(title).let { it >= 0 && t.size > it + 3 } } && "BBCH" in device.texts() }
        // The report's entry on the card shows its growth scale, so tapping "BBCH" opens the
        // report.
        device.clickText("BBCH")
        device.untilShown(ReportViewActivity::class.java)
        device.until("the report") { "First signs of Septoria on lower leaves" in device.texts() }
    }

    @Test
    fun fieldReportsList() {
        mainScreen()
        device.clickText(device.app.getString(R.string.tab_title_fields))
        device.clickText("Field 1")
        device.untilShown(FieldActivity::class.java)
        device.clickText(device.app.getString(R.string.tab_title_reports))
        // Entries in the field's list show the seed report's author, so the wait and the tap use
        // that text.
        device.until("the field's reports") { "Alex Morgan" in device.texts() }
        device.clickText("Alex Morgan")
        device.untilShown(ReportViewActivity::class.java)
        device.until("the report") { "First signs of Septoria on lower leaves" in device.texts() }
    }

    @Test
    fun reportPhotoMap() {
        openReport()
        // Searches every toolbar for a visible photos map item, because the item shows only after
        // loading.
        val withPhotosMap = { device.all(activity.window.decorView, Toolbar::class.java).firstOrNull { it.menu.findItem(R.id.photos_map)?.isVisible == true } }
        device.until("the photos map item") { withPhotosMap() != null }
        val toolbar = withPhotosMap()!!
        toolbar.menu.performIdentifierAction(R.id.photos_map, 0)
        device.untilShown(ReportsMapActivity::class.java)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ReportMapFragment
        val map = styledMap(device, fragment)
        device.until("the photo marker") { map.markers.size == 1 }
        // Converts the marker's position to screen pixels on the map view.
        val point = map.projection.toScreenLocation(map.markers.single().position)
        // The tap lands 5 pixels above the marker's position.
        device.tap(fragment.supportMapFragment.map, point.x, point.y - 5)
        device.untilShown(ReportPhotosActivity::class.java)
        // One photo gives one page.
        assertEquals(1, device.view<ViewPager>(R.id.photos_layout_view_pager).adapter!!.count)
    }

}

/** From the start: the seed user signs in and opens the seeded report from the feed. */
internal fun openSeededReport(device: Device) {
    // Signing in from the start leaves the app on the main screen with the drawer open.
    device.signedIn()
    device.back() // the drawer
    device.clickText(device.app.getString(R.string.tab_title_feed))
    // The feed entry's text ends with a comma and the seed author's name.
    device.until("the report in the feed") { device.texts().any { it.endsWith(", Alex Morgan") } }
    device.clickText(device.texts().first { it.endsWith(", Alex Morgan") })
    device.untilShown(ReportViewActivity::class.java)
    device.until("the report") { "First signs of Septoria on lower leaves" in device.texts() }
    // Returns only after the report screen's maps have their styles.
    untilMapsReady(device)
}

/**
 * Waits until every map of the top screen has its style: a style that arrives after the screen
 * was left makes the location helper commit a fragment after onSaveInstanceState (a crash).
 */
internal fun untilMapsReady(device: Device) {
    // Collects map fragments at every depth: each fragment itself, then its child fragments.
    fun maps(fm: androidx.fragment.app.FragmentManager): List<BaseMapboxFragment> =
        fm.fragments.flatMap { listOfNotNull(it as? BaseMapboxFragment) + maps(it.childFragmentManager) }
    val activity = device.activity as FragmentActivity
    device.until("the maps' styles") {
        // all is true for an empty list, so a screen without maps passes at once.
        maps(activity.supportFragmentManager).all { fragment ->
            var style: Any? = null
            // The map view may not exist yet; runCatching turns that into a null style, and the
            // wait tries again.
            runCatching { fragment.supportMapFragment.map.getMapAsync { style = it.style } }
            // step lets the map's callback run before the style is checked.
            device.step()
            style != null
        }
    }
}

/** The map of a map screen, once it has its style. */
internal fun styledMap(device: Device, fragment: BaseMapboxFragment): MapboxMap {
    // Two waits: first for the map object, then for its style.
    var map: MapboxMap? = null
    // getMapAsync may fail or defer its callback, so the request is repeated until map is set.
    device.until("the map") { runCatching { fragment.supportMapFragment.map.getMapAsync { map = it } }; map != null }
    // map is set once the first wait has ended.
    device.until("the map style") { map!!.style != null }
    return map!!
}

/** A finger tap on a map screen's map at a place. */
internal fun tapMap(device: Device, fragment: BaseMapboxFragment, map: MapboxMap, at: LatLng) {
    // Converts at to pixels on the map view and taps the view there.
    val point = map.projection.toScreenLocation(at)
    device.tap(fragment.supportMapFragment.map, point.x, point.y)
}

/** A second photo of the seeded report's point, on the server (before the download). */
internal fun addPointPhoto(device: Device, id: Int) {
    // The URLs point under the fake server's photos path for id, so the app can download the
    // files.
    val base = device.server.baseUrl() + "files/photos/$id/"
    // photoable_id 1 attaches the photo to the seeded point 1; the server record has the given id
    // and a null idempotency_key.
    device.server.put("photos", ObjectMapper().readTree("""{"id": $id, "photoable_type": "DralaLioPoint", "photoable_id": 1,
        "latitude": 38.845, "longitude": -97.617, "altitude": 380.0, "idempotency_key": null,
        "photo": {"url": "${base}original.jpg", "preview_200": {"url": "${base}preview_200.jpg"},
        "preview_400": {"url": "${base}preview_400.jpg"}, "preview_1000": {"url": "${base}preview_1000.jpg"}}}""") as ObjectNode)
}
