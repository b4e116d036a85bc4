package com.quavilio.operations.jobs

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import com.cynorix.cropio.R
import com.fasterxml.jackson.databind.node.ObjectNode
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.quavilio.operations.ui.scout.report.edit.ReportEditActivity
import com.quavilio.operations.ui.scout.report.issue.ReportIssueEditActivity
import com.quavilio.operations.ui.scout.report.measurement.ReportMeasurementEditActivity
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapActivity
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapFragment
import com.quavilio.operations.ui.scout.report.stage.ReportGrowthStageEditActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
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
    @get:Rule
    val device = Device()

    private fun signedIn() {
        device.launch()
        device.signIn()
        device.untilShown(GroupsActivity::class.java)
        device.until("the seeded fields") { "Field 1" in device.texts() }
        device.back()
    }

    private fun openField() {
        signedIn()
        device.clickText("Field 1")
        device.untilShown(FieldActivity::class.java)
    }

    /** The seeded report, from the feed, in its editor. */
    private fun openReportEdit() {
        signedIn()
        device.clickText(device.app.getString(R.string.tab_title_feed))
        device.until("the seeded report in the feed") { device.texts().any { it.endsWith(", Alex Morgan") } }
        device.clickText(device.texts().first { it.endsWith(", Alex Morgan") })
        device.untilShown(ReportViewActivity::class.java)
        val toolbar = device.view<Toolbar>(R.id.toolbar)
        device.until("the edit action") { toolbar.menu.findItem(R.id.edit)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.edit, 0)
        device.untilShown(ReportEditActivity::class.java)
        device.until("the report's points") { "Point 1" in device.texts() }
    }

    private fun openPoint() {
        openReportEdit()
        device.clickText("Point 1")
        device.until("the point editor") { device.texts().any { it == "Septoria leaf blotch" } }
    }

    /**
     * Saves the open report (the check button) and waits until the server holds [done]. The report
     * screen that opened the editor gets its result and uploads the report.
     */
    private fun saveAndUpload(what: String, done: () -> Boolean) {
        device.returnsResult { device.click(R.id.fab) }
        device.until(what, 30_000, done)
    }

    private fun gpsFix(latitude: Double, longitude: Double) {
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = device.app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    private fun reports() = device.server.list("field_scout_reports")

    @Test
    fun editReport() {
        openReportEdit()
        device.clickText(device.app.getString(R.string.report_field_condition_bad))
        saveAndUpload("the changed condition on the server") { device.server.get("field_scout_reports", 1)["field_condition"].asText() == "bad" }
    }

    @Test
    fun requiredMeasurementBlocksSave() {
        // Plant density, which Point 1 leaves empty, becomes required by the report's template
        (device.server.get("scout_report_template_measurement_type_assignments", 2) as ObjectNode).put("required", true)
        openReportEdit()
        device.clickText(device.app.getString(R.string.report_field_condition_bad))
        device.click(R.id.fab)
        device.settle(300)
        assertTrue(ShadowToast.showedToast(device.app.getString(R.string.report_unfilled_measurements)))
        assertEquals(ReportEditActivity::class.java, device.activity?.javaClass)
        assertEquals("good", device.server.get("field_scout_reports", 1)["field_condition"].asText())
    }

    private fun findEditWithText(text: String): EditText {
        fun find(v: View): EditText? = when {
            v is EditText && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(device.activity!!.window.decorView) ?: throw AssertionError("No input with $text on ${device.screen()}")
    }

    private fun markerTitles(activity: androidx.fragment.app.FragmentActivity): List<String> {
        val fragment = activity.supportFragmentManager.findFragmentByTag("soil_sampler_view_fragment") as SoilSamplerMapFragment
        var titles = emptyList<String>()
        fragment.supportMapFragment.getMapAsync { map -> titles = map.markers.map { it.title } }
        return titles
    }
}
