package com.quavilio.operations.jobs

import android.app.NotificationManager
import android.graphics.Bitmap
import android.widget.PopupMenu
import app.dralalio.ScoutReportBuilder
import app.dralalio.ReportSaver
import com.cynorix.cropio.R
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.service.upload.UploadService
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.quavilio.operations.ui.upload.UploadActivity
import com.quavilio.operations.upload.node.root.ScoutReportNode
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.quavilio.operations.common.data.geojson.LatLngModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Upload of local changes (a scout report with a point and its photo, saved as the report editor saves it)
 * and the upload review screen: the pending and failed items, the server's error, open, move to another
 * field, discard and "upload now".
 */
@RunWith(AppRunner::class)
class UploadTest {
    @get:Rule
    val device = Device()

    /**
     * Saves a report on [field] with one named point and a photo through the app's ReportSaver, then hands it
     * to the upload as the report editor does (at once, or later).
     */
    private fun saveReport(field: Int, uploadLater: Boolean): Int {
        val data = ScoutReportBuilder().buildReport(FieldServerId(field), null)
        data.points.last().name = POINT
        data.points.last().latLng = LatLngModel(38.8436, -97.6052) // in Field 2, beside Field 1
        val photo = ReportPhoto(ReportPhoto.PhotoableType.POINT)
        photo.file.parentFile!!.mkdirs()
        photo.file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        data.points.last().addPhoto(photo)
        val id = ReportSaver(DatabaseProvider.get(), SharedPreferencesHandler.getInstance(), StorageManager.getInstance()).saveReportId(data)
        DataServiceManager.notifySaved(listOf(UploadService.Subject(ScoutReportNode::class.java, id)), uploadLater, device.activity!!)
        return id
    }

    /** The stored report, or null once it is gone (the DAO answers an empty report for a missing id). */
    private fun report(id: Int): ScoutReport? = DatabaseProvider.get().scoutReportDao.getById(id).takeIf { it.id == id }

    /** The review screen, from the drawer (open on a phone after sign-in), with the report's item on it. */
    private fun openReview() {
        device.click(R.id.upload_item)
        device.untilShown(UploadActivity::class.java)
    }

    private fun untilItemShown() =
        device.until("the report's item") { device.app.getString(R.string.scout_report) in device.texts() }

    /** The item's actions menu, and a tap on one of its shown entries. */
    private fun pickAction(itemId: Int) {
        device.click(R.id.menu)
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        val item = popup.menu.findItem(itemId)
        assertTrue("${item.title} offered", item.isVisible)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        device.step()
    }

    /** A report on a field deleted on the server meanwhile: the server refuses it (422) and the screen says why. */
    private fun failedReport(): Int {
        device.server.remove("fields", 2)
        val id = saveReport(field = 2, uploadLater = false)
        device.until("the upload to fail") { report(id)!!.errorJson != null }
        openReview()
        device.until("the server's error") { device.texts().any { "Field: must exist" in it } }
        return id
    }

    @Test
    fun savedReportIsUploaded() {
        device.signedIn()
        val id = saveReport(field = 1, uploadLater = false)
        device.until("the report, its point and photo on the server") { report(id)!!.serverId != 0 && device.server.list("photos").any { device.server.list("scout_report_points").any { p -> p.path("id").asInt() == it.path("photoable_id").asInt() && p.path("name").asText() == POINT } } }
        assertEquals(1, device.server.list("field_scout_reports").single { it.path("id").asInt() == report(id)!!.serverId }.path("field_id").asInt())
        openReview()
        device.until("nothing pending") { device.app.getString(R.string.upload_nothing_pending) in device.texts() }
    }

    @Test
    fun serverErrorIsShown() {
        device.signedIn()
        failedReport()
        val notes = shadowOf(device.app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notes.any { it.extras.getCharSequence("android.title") == device.app.getString(R.string.upload_failed) })
    }

    @Test
    fun openItem() {
        device.signedIn()
        val id = saveReport(field = 1, uploadLater = true)
        openReview()
        untilItemShown()
        pickAction(R.id.open)
        device.untilShown(ReportViewActivity::class.java)
        device.until("the report's point") { POINT in device.texts() }
    }

    @Test
    fun moveReportToField() {
        device.signedIn()
        val id = failedReport()
        pickAction(R.id.move_field)
        device.until("the fields near the report") { "Field 1" in device.texts() }
        device.clickText("Field 1")
        device.until("the report on Field 1") { report(id)!!.fieldId == 1 }
    }

    @Test
    fun discardLocalChanges() {
        device.signedIn()
        val id = saveReport(field = 1, uploadLater = true)
        openReview()
        untilItemShown()
        pickAction(R.id.undo)
        device.clickText(device.app.getString(R.string.continue_))
        device.until("the report gone") { report(id) == null }
        device.clickText(device.app.getString(R.string.later))
        device.until("nothing pending") { device.app.getString(R.string.upload_nothing_pending) in device.texts() }
    }

    @Test
    fun uploadNow() {
        device.signedIn()
        val id = saveReport(field = 1, uploadLater = true)
        openReview()
        untilItemShown()
        assertNull(device.server.list("field_scout_reports").firstOrNull { it.path("id").asInt() == report(id)!!.serverId })
        device.click(R.id.fab_upload)
        device.until("the report on the server") { report(id)!!.serverId != 0 }
        device.until("the upload button gone") { !device.view<android.view.View>(R.id.list).isShown || device.activity!!.findViewById<android.view.View>(R.id.fab_upload).visibility != android.view.View.VISIBLE }
    }

    companion object {
        const val POINT = "North corner"
    }
}
