/*
 * Drives the scout report screens through the Device rule against a fake server seeded with one
 * report, id 1, that holds "Point 1". Each test starts at sign-in and walks the helper chain
 * signedIn → openField, or openReportEdit → openPoint, to reach its screen. It then edits through
 * the views and checks the server. Edits are saved by saveAndUpload, which presses the check
 * button inside returnsResult and polls the server until the upload shows. Some tests change a
 * server record before opening any screen, so the app downloads the changed record. gpsFix feeds a
 * GPS location through Robolectric's LocationManager shadow, and find searches nested fragments
 * for a screen's map.
 */
package com.quavilio.operations.jobs

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.databind.ObjectMapper
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.quavilio.operations.ui.scout.report.threat.AlertViewActivity
import com.quavilio.operations.ui.scout.report.threat.ThreatPhotosActivity
import com.cynorix.cropio.R
import com.fasterxml.jackson.databind.node.ObjectNode
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.quavilio.operations.ui.scout.report.edit.ReportEditActivity
import com.quavilio.operations.ui.scout.report.map.ReportPointMapEditFragment
import com.quavilio.operations.ui.scout.report.point.ReportPointEditFragment
import com.quavilio.operations.ui.scout.report.issue.ReportIssueEditActivity
import com.quavilio.operations.ui.scout.report.measurement.ReportMeasurementEditActivity
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapActivity
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapFragment
import com.quavilio.operations.ui.scout.report.stage.ReportGrowthStageEditActivity
import app.scouting.rules.RuleValidator
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Creating and editing scout reports, their points' issues, measurements and growth stages, the soil sampler. */
@RunWith(AppRunner::class)
class ReportEditTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own Device and starts
     * from a fresh app.
     */
    @get:Rule
    val device = Device()

    private fun signedIn() {
        // Signing in leaves the drawer open; the back press closes it, as in openSeededReport.
        device.signedIn()
        device.back()
    }

    private fun openField() {
        signedIn()
        // Opens "Field 1" from the main screen and waits for the field screen.
        device.clickText("Field 1")
        device.untilShown(FieldActivity::class.java)
    }

    /** The seeded report, from the feed, in its editor. */
    private fun openReportEdit() {
        // Starts on the report's view screen, which openSeededReport leaves with its maps styled.
        openSeededReport(device)
        val toolbar = device.view<Toolbar>(R.id.toolbar)
        // The edit item becomes visible only some time after the screen opens, so the test polls
        // for it before invoking it.
        device.until("the edit action") { toolbar.menu.findItem(R.id.edit)?.isVisible == true }
        // Invokes the menu action directly instead of tapping a view in the overflow.
        toolbar.menu.performIdentifierAction(R.id.edit, 0)
        device.untilShown(ReportEditActivity::class.java)
        // Tests tap "Point 1" next, so the editor must have listed the report's points first.
        device.until("the report's points") { "Point 1" in device.texts() }
    }

    private fun openPoint() {
        // Reaches the point editor by way of the report editor.
        openReportEdit()
        device.clickText("Point 1")
        device.until("the point editor") { device.app.getString(R.string.point_name) in device.texts() }
        // The point editor holds maps; leaving it before their styles arrive could crash, as
        // untilMapsReady describes.
        untilMapsReady(device)
    }

    /**
     * Saves the open report (the check button) and waits until the server holds [done]. The report
     * screen that opened the editor gets its result and uploads the report.
     */
    private fun saveAndUpload(what: String, done: () -> Boolean) {
        // returnsResult lets the result of this click reach the screen below, and that screen
        // uploads; done is polled with what as the label of the wait.
        device.returnsResult { device.click(R.id.fab) }
        device.until(what, done = done)
    }

    private fun gpsFix(latitude: Double, longitude: Double) {
        // Permission is granted and the GPS provider enabled before the location is simulated.
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = device.app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix carries a 5 m accuracy and the current time.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /**
     * Reads the server's list afresh on each call, so a polling condition sees new uploads.
     */
    private fun reports() = device.server.list("field_scout_reports")

    /** The first fragment of [type] on the top screen, nested ones included. */
    private fun <T : androidx.fragment.app.Fragment> find(
        type: Class<T>,
        fm: androidx.fragment.app.FragmentManager = (device.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager,
    ): T? = fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    /** The map of the point editor. */
    private fun pointMap(): com.mapbox.mapboxsdk.maps.MapboxMap = styledMap(device, find(ReportPointMapEditFragment::class.java)!!)

    @Test
    fun createReport() {
        // A fix is set before the field opens so that a location is present from the start.
        gpsFix(38.8437, -97.6152)
        openField()
        device.clickText(device.app.getString(R.string.tab_title_reports))
        device.click(R.id.add_fab)
        device.untilShown(ReportCreateActivity::class.java)
        device.until("the properties page") { device.texts().contains(device.app.getString(R.string.report_edit_new)) }
        // last year's season, from the season row's dialog
        val season = java.time.Year.now().value - 1
        // The season fragment's first child is the row that opens the season dialog.
        device.view<android.view.ViewGroup>(R.id.fragment_season).getChildAt(0).performClick()
        device.until("the seasons") { device.texts().any { it.startsWith("$season") } }
        // Picks the first choice whose text starts with last year's number.
        device.clickText(device.texts().first { it.startsWith("$season") })
        // template and field condition
        device.click(R.id.template_item)
        device.until("the templates") { "Standard scouting" in device.texts() }
        device.clickText("Standard scouting")
        device.until("the chosen template") { "Standard scouting" in device.texts() }
        // The field condition is chosen by its localized label; the server later stores it as
        // "excellent".
        device.clickText(device.app.getString(R.string.report_field_condition_excellent))
        // a point at the device's location, named
        device.clickText(device.app.getString(R.string.report_point_title_add_new))
        // A fix is simulated again once the new point editor is open, at the same coordinates.
        gpsFix(38.8437, -97.6152)
        device.settle(300)
        // The name goes into the description input inside the point-name fragment.
        device.view<View>(R.id.fragment_point_name).findViewById<EditText>(R.id.description).setText("North corner")
        // the point's marker on the field map, at the fix
        untilMapsReady(device)
        val map = pointMap()
        // Each coordinate must match within 1e-6 degrees; the longitude is negative, so adding
        // 97.6152 gives 0 for the marker at -97.6152.
        device.until("the point's marker") { map.markers.any { Math.abs(it.position.latitude - 38.8437) < 1e-6 && Math.abs(it.position.longitude + 97.6152) < 1e-6 } }
        device.settle(300)
        // This first press closes the point and returns to the report's properties.
        device.click(R.id.fab) // the point is done: back to the report's properties
        // The second press saves the new report.
        device.click(R.id.fab)
        // Two of each: the seeded report and point plus the new ones.
        device.until("the new report and its point on the server") { reports().size == 2 && device.server.list("scout_report_points").size == 2 }
        // The seeded report has id 1, so the other record is the new one.
        val report = reports().first { it["id"].asInt() != 1 }
        assertEquals("excellent", report["field_condition"].asText())
        assertEquals(season, report["season"].asInt())
        // "Standard scouting" is template 1 on the server.
        assertEquals(1, report["scout_report_template_id"].asInt())
        // Finds the new point by its name, because the seeded point is also in the list.
        val point = device.server.list("scout_report_points").first { it["name"]?.asText() == "North corner" }
        // The point must be linked to the new report, not to the seeded one.
        assertEquals(report["id"].asInt(), point["field_scout_report_id"].asInt())
        assertEquals(38.8437, point["latitude"].asDouble(), 1e-6)
        assertEquals(-97.6152, point["longitude"].asDouble(), 1e-6)
    }

    @Test
    fun editReport() {
        openReportEdit()
        // The seeded report's condition is "good" (see requiredMeasurementBlocksSave); choosing
        // "bad" gives a change to look for on the server.
        device.clickText(device.app.getString(R.string.report_field_condition_bad))
        // the custom field: its choice dialog, "Moist" becomes "Wet"
        device.click(R.id.custom_fields_item)
        device.until("the custom fields") { "Moist" in device.texts() }
        // The overlay over the custom field opens its choice dialog.
        device.click(R.id.edit_overlay)
        device.until("the choices") { "Wet" in device.texts() }
        device.clickText("Wet")
        device.clickText(device.app.getString(android.R.string.ok))
        device.until("the chosen value") { "Wet" in device.texts() }
        device.click(R.id.fab) // the fields are done: back to the report's properties
        // Waits for the fields page to close before saving from the properties page.
        device.until("the fields' page closed") { "Wet" !in device.texts() }
        saveAndUpload("the changed condition on the server") { device.server.get("field_scout_reports", 1)["field_condition"].asText() == "bad" }
        // The screen shows "Wet", but the server stores the lowercase "wet" under
        // x_soil_condition.
        assertEquals("wet", device.server.get("field_scout_reports", 1)["x_custom_fields_data"]["x_soil_condition"].asText())
    }

    @Test
    fun requiredMeasurementBlocksSave() {
        // Plant density, which Point 1 leaves empty, becomes required by the report's template
        (device.server.get("scout_report_template_measurement_type_assignments", 2) as ObjectNode).put("required", true)
        // The record was changed before opening, so the downloaded template marks the measurement
        // required.
        openReportEdit()
        device.clickText(device.app.getString(R.string.report_field_condition_bad))
        // Tries to save while Plant density is still empty.
        device.click(R.id.fab)
        device.settle(300)
        // The save is refused with the unfilled-measurements toast.
        assertTrue(ShadowToast.showedToast(device.app.getString(R.string.report_unfilled_measurements)))
        // The editor stays open after the refused save.
        assertEquals(ReportEditActivity::class.java, device.activity?.javaClass)
        // The server still holds "good", so nothing was uploaded.
        assertEquals("good", device.server.get("field_scout_reports", 1)["field_condition"].asText())
    }

    @Test
    fun editIssue() {
        openPoint()
        device.until("the point's issue") { "Septoria leaf blotch" in device.texts() }
        // Opens the issue's row through its edit button; see editRow.
        editRow("Septoria leaf blotch")
        device.untilShown(ReportIssueEditActivity::class.java)
        device.until("the issue form") { device.texts().contains("Lesions on the two lowest leaves") }
        // The spinner is set by ThreatLevel's ordinal, so its entries must follow the enum's
        // order.
        device.view<Spinner>(R.id.threat_level_spinner).setSelection(ThreatLevel.HIGH.ordinal)
        device.view<EditText>(R.id.description).setText("Lesions up to the flag leaf")
        // The changed issue goes back to the point editor as a result, and the card then shows the
        // new text.
        device.returnsResult { device.click(R.id.fab_done) }
        device.until("the changed issue") { "Lesions up to the flag leaf" in device.texts() }
        saveAndUpload("the changed issue on the server") {
            device.server.get("scout_report_point_issues", 1)["description"].asText() == "Lesions up to the flag leaf"
        }
        // The server stores the level in lowercase.
        assertEquals("high", device.server.get("scout_report_point_issues", 1)["threat_level"].asText())
    }

    @Test
    fun editMeasurement() {
        // Heights must lie in (0, 500]
        (device.server.get("scout_report_measurement_value_types", 1) as ObjectNode)
            .put("validation_rules", """{"numericality": true, "numericality_options": {"greater_than": 0, "less_than_or_equal_to": 500}}""")
        // The rule was set before opening, so the downloaded value type carries it.
        openPoint()
        device.until("the point's measurement") { "Plant height" in device.texts() }
        editRow("Plant height")
        device.untilShown(ReportMeasurementEditActivity::class.java)
        device.until("the height input") { device.texts().contains("34.5") }
        // The seeded height of 34.5 identifies the height input.
        val input = findEditWithText("34.5")
        // 900 is above the upper bound of 500.
        input.setText("900")
        device.click(R.id.fab_done)
        // The rejected value leaves the measurement editor open.
        assertEquals("the rule blocks 900", ReportMeasurementEditActivity::class.java, device.activity?.javaClass)
        // 41 lies within (0, 500], so the second press is accepted.
        input.setText("41")
        device.returnsResult { device.click(R.id.fab_done) }
        // The card may show the value as "41" or as "41.0".
        device.until("the new height on the card") { "41" in device.texts() || "41.0" in device.texts() }
        saveAndUpload("the new height on the server") {
            // The height is stored under measurement_values.height.
            device.server.get("scout_report_point_measurements", 1)["measurement_values"]["height"].asDouble() == 41.0
        }
    }

    /** The measurement rules a type's validation_rules give: a false flag tests nothing, a length rule reads its options. */
    @Test
    fun measurementRulesReadTheirOptions() {
        // "2.5" would fail an integer check or an even check, so a pass shows that false flags are
        // skipped.
        assertTrue(RuleValidator("""{"numericality": true, "numericality_options": {"only_integer": false, "even": false}}""").validate("2.5"))
        // An empty length_options sets no bounds, so "tall" passes.
        assertTrue(RuleValidator("""{"length": true, "length_options": {}}""").validate("tall"))
    }

    @Test
    fun photoViewerPagesAndDeletes() {
        // A second photo of point 1 is put on the server before the app downloads the report.
        addPointPhoto(device, 2)
        openPoint()
        // The point's photo strip: the add button, then its two photos.
        val strip = { device.all(device.view<View>(R.id.fragment_photos), RecyclerView::class.java).single() }
        // Three children: the add button at index 0, then the two photos.
        device.until("the point's photos") { strip().childCount == 3 }
        // Child 1 is the first photo; tapping it opens the viewer.
        strip().getChildAt(1).performClick()
        device.untilShown(ReportPhotosActivity::class.java)
        val pager = device.view<ViewPager>(R.id.photos_layout_view_pager)
        assertEquals(2, pager.adapter!!.count)
        // Page index 1 is the second photo, so the title takes the arguments (2, 2).
        pager.currentItem = 1
        // step lets the page change reach the title.
        device.step()
        assertEquals(device.app.getString(R.string.photos_page_title, 2, 2), (device.activity as AppCompatActivity).supportActionBar!!.title)
        // The deletion and the back press run inside returnsResult, so the viewer's result reaches
        // the point editor.
        device.returnsResult {
            shadowOf(device.activity!!).clickMenuItem(R.id.delete)
            device.clickText(device.app.getString(R.string.delete))
            // The pager drops to one page before the viewer closes.
            assertEquals(1, pager.adapter!!.count)
            device.back()
        }
        // The removed photo comes back to the point editor, which drops it.
        device.until("one photo left") { strip().childCount == 2 }
    }

    @Test
    fun threatInfoAndPhotos() {
        // A threat image is set on plant threat 1, with files under the fake server's photos path,
        // so the threat screens have one photo.
        val photo = device.server.baseUrl() + "files/photos/1/"
        (device.server.get("plant_threats", 1) as ObjectNode).set<ObjectNode>("image1",
            ObjectMapper().readTree("""{"url": "${photo}original.jpg", "thumb": {"url": "${photo}preview_200.jpg"}}"""))
        gpsFix(38.8437, -97.6152)
        openPoint()
        // A fix is simulated again once the point editor is open.
        gpsFix(38.8437, -97.6152)
        // The add button inside the problems card offers the threat types.
        device.view<View>(R.id.card_problems).findViewById<View>(R.id.add_button).performClick()
        device.step()
        device.until("the threat types") { device.app.getString(R.string.report_edit_diseases) in device.texts() }
        device.clickText(device.app.getString(R.string.report_edit_diseases))
        device.untilShown(ReportIssueEditActivity::class.java)
        device.until("the diseases of the crop") { "Septoria leaf blotch" in device.texts() }
        // Opens the threat's info screen from the list row.
        device.click(R.id.details_button)
        device.untilShown(AlertViewActivity::class.java)
        device.until("the threat's info") { "Brown lesions with dark dots on the leaves" in device.texts() }
        assertEquals("Septoria leaf blotch", (device.activity as AppCompatActivity).supportActionBar!!.title)
        device.click(R.id.fullscreen)
        device.untilShown(ThreatPhotosActivity::class.java)
        // One image gives one page.
        assertEquals(1, device.view<ViewPager>(R.id.view_pager).adapter!!.count)
        // back in the list, the threat is chosen for the new issue
        device.back()
        device.back()
        device.untilShown(ReportIssueEditActivity::class.java)
        device.clickText("Septoria leaf blotch")
        // runCatching turns a failed lookup of the not yet shown field into false, so the wait
        // keeps polling.
        device.until("the issue form") { runCatching { device.view<EditText>(R.id.description) }.isSuccess }
        device.view<EditText>(R.id.description).setText("Spots near the edge")
        device.returnsResult { device.click(R.id.fab_done) }
        // Two issues: the seeded one, id 1, plus the new one.
        saveAndUpload("the new issue on the server") { device.server.list("scout_report_point_issues").size == 2 }
        val issue = device.server.list("scout_report_point_issues").single { it["id"].asInt() != 1 }
        // The issue refers to threat 1, the one chosen from the list.
        assertEquals(1, issue["plant_threat_id"].asInt())
        assertEquals("Spots near the edge", issue["description"].asText())
    }

    /** Taps the edit button of the point card's row that shows [text]. */
    private fun editRow(text: String) {
        // Takes the first TextView in the whole window whose text equals text exactly.
        var row: View = device.all(device.activity!!.window.decorView, android.widget.TextView::class.java).first { it.text.toString() == text }
        // Climbs to the view whose parent is a RecyclerView, which is the row holding text.
        while (row.parent !is RecyclerView) row = row.parent as View
        // Each row has its own edit button, so searching from the row picks the right one.
        row.findViewById<View>(R.id.edit).performClick()
        device.step()
    }

    private fun findEditWithText(text: String): EditText {
        // Fails with a dump of the screen when no input shows text.
        return device.find(device.activity!!.window.decorView) { it is EditText && it.text.toString() == text } as EditText?
            ?: throw AssertionError("No input with $text on ${device.screen()}")
    }

    @Test
    fun editGrowthStage() {
        openPoint()
        // the point's stage is cleared, then a new one is chosen from the scale's stages
        device.click(R.id.delete_button)
        device.click(R.id.add_button)
        device.untilShown(ReportGrowthStageEditActivity::class.java)
        device.until("the scales") { "BBCH" in device.texts() }
        device.clickText("BBCH")
        device.until("the stages") { device.texts().any { "Beginning of flowering" in it } }
        // back from the stages returns to the scales
        device.back()
        device.until("the scales again") { device.activity is ReportGrowthStageEditActivity && "Recommended for the crop" in device.texts() }
        // the scale's row (the toolbar still shows the scale's name)
        var row = device.find(device.activity!!.window.decorView) { it is android.widget.TextView && it.text.toString() == "BBCH" && it.parent !is Toolbar }!!
        // The text itself is not clickable; the climb stops at the first clickable ancestor, which
        // is the row.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        device.step()
        device.until("the stages") { device.texts().any { "Beginning of flowering" in it } }
        // Choosing a stage closes the editor with a result for the point editor.
        device.returnsResult { device.clickText(device.texts().first { "Beginning of flowering" in it }) }
        // The card shows the stage's code, 61, before its name.
        device.until("the chosen stage") { device.texts().any { it.startsWith("61") && "Beginning of flowering" in it } }
        // The chosen stage is stage 4 on the server.
        saveAndUpload("the new stage on the server") { device.server.get("scout_report_points", 1)["growth_stage_id"].asInt() == 4 }
        // opened with a scale, the editor shows that scale's stages once
        val scale = DatabaseProvider.getHelper().growthScaleDao.getById(1L)
        ReportGrowthStageEditActivity.start(device.activity!!, ReportGrowthStageEditActivity.Arguments(java.util.Date(), FieldServerId(1), scale))
        device.untilShown(ReportGrowthStageEditActivity::class.java)
        device.until("the scale's stages") { device.texts().any { "Beginning of flowering" in it } }
        // A single fragment means the stages are shown once and are not stacked over a scale list.
        assertEquals(1, (device.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.size)
    }

    @Test
    fun deletePoint() {
        openPoint()
        // the point editor's own toolbar, not the report's
        find(ReportPointEditFragment::class.java)!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete, 0)
        // The delete action asks for confirmation first.
        device.until("the question") { device.app.getString(R.string.yes) in device.texts() }
        device.clickText(device.app.getString(R.string.yes))
        device.until("the point gone from the report") { "Point 1" !in device.texts() }
    }

    @Test
    fun ignoringTheWaitForAFix() {
        // location on, but no fix yet
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(device.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        openPoint()
        val waiting = device.app.getString(R.string.wait_for_location)
        device.until("the wait for a fix") { waiting in device.texts() }
        // The ignore button ends the wait without a fix.
        device.click(R.id.button_ignore)
        device.until("the wait ignored") { waiting !in device.texts() }
    }

    @Test
    fun soilSampler() {
        openField()
        // The field lists its soil sampling task.
        device.until("the soil task") { "Soil sampling, spring" in device.texts() }
        device.clickText("Soil sampling, spring")
        device.untilShown(SoilSamplerMapActivity::class.java)
        val map = device.activity!!.let { it as androidx.fragment.app.FragmentActivity }
        // Retries until the map holds exactly P1 then P2, in that order.
        device.until("the soil points on the map") { markerTitles(map) == listOf("P1", "P2") }
        // The report button opens report creation for this field.
        device.click(R.id.fab_report)
        device.untilShown(ReportCreateActivity::class.java)
        // The new report is bound to field 1.
        assertEquals(FieldServerId(1), (device.activity as ReportCreateActivity).getFieldId())
    }

    private fun markerTitles(activity: androidx.fragment.app.FragmentActivity): List<String> {
        // Looks up the map fragment by its tag; the cast fails if the fragment is absent.
        val fragment = activity.supportFragmentManager.findFragmentByTag("soil_sampler_view_fragment") as SoilSamplerMapFragment
        var titles = emptyList<String>()
        // The callback may run only during the next step, or not at all while the map is not
        // ready.
        fragment.supportMapFragment.map.getMapAsync { map -> titles = map.markers.map { it.title } }
        // If the callback has not run, titles stays empty and the caller's wait tries again.
        device.step()
        return titles
    }
}
