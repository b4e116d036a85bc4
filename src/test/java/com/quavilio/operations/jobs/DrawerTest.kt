/*
 * Walks the main screen's drawer and settings on a signed-in device: drawer entries, the
 * pending-upload count and progress, units, map tiles, the diagnostic zip, the season picker,
 * sign-out and the in-app update prompt. openDrawer and openSettings are the shared steps, and
 * openSettings also checks that the settings screen shows its title first. Tests change state on
 * the server, in the database or in preferences, act through clicks, and then wait with
 * device.until for the visible outcome. One test swaps the main screen's update manager for a
 * FakeAppUpdateManager by reflection, and then plays the user's side of the update flow.
 */
package com.quavilio.operations.jobs

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.cynorix.cropio.R
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.quavilio.operations.common.AppPlayUpdateManager
import com.quavilio.operations.common.AuthManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.LoginActivity
import com.quavilio.operations.ui.ralsarix.activity.RalsarixListActivity
import com.quavilio.operations.ui.settings.SettingsActivity
import com.quavilio.operations.ui.upload.UploadActivity
import com.quavilio.operations.upload.ModificationStatus
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.fasterxml.jackson.databind.node.ObjectNode
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipFile

/** The account jobs of the main screen: drawer, settings, season, sign-out and the in-app update prompt. */
@RunWith(AppRunner::class)
class DrawerTest {
    @get:Rule
    val device = Device()

    /**
     * Looks up a string resource through the app context.
     */
    private fun text(id: Int) = device.app.getString(id)

    private fun openDrawer() {
        // The drawer is opened in code, and the test waits until it reports itself open before
        // clicking its items.
        val drawer = device.view<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        device.until("the drawer to open") { drawer.isDrawerOpen(GravityCompat.START) }
    }

    private fun openSettings() {
        openDrawer()
        device.click(R.id.settings_item)
        device.untilShown(SettingsActivity::class.java)
        // The first text on the settings screen must be its title.
        assertEquals(text(R.string.drawer_settings), device.texts().first())
    }

    @Test
    fun drawerShowsTheUserAndOpensItsEntries() {
        device.signedIn()
        openDrawer()
        // The drawer header shows the signed-in user's email.
        assertTrue(device.screen(), Device.EMAIL in device.texts())
        // Some text must start with a v followed by a digit, which is the app version label.
        assertTrue(device.screen(), device.texts().any { it.matches(Regex("v\\d.*")) })
        device.click(R.id.measurements_item)
        device.untilShown(RalsarixListActivity::class.java)
        device.back()
        device.untilShown(GroupsActivity::class.java)
        openDrawer()
        device.click(R.id.upload_item)
        device.untilShown(UploadActivity::class.java)
        device.back()
        openSettings()
    }

    @Test
    fun drawerShowsPendingUploadsAndTheUploadProgress() {
        device.signedIn() // the drawer is open at a first start
        val operations = DatabaseProvider.getHelper().agroOperationDao
        // Marking operation 1 as EDITED gives exactly one pending change, so the count label
        // should read 1.
        operations.update(operations.getById(1).apply { customName = "Edited offline"; modificationStatus = ModificationStatus.EDITED })
        val count = device.activity!!.findViewById<TextView>(R.id.upload_count_label)
        device.until("the pending count") { count.isShown && count.text == "1" }
        val bar = device.activity!!.findViewById<CircularProgressBar>(R.id.upload_progress)
        // The stand-in server answers entity requests under its own lock: holding it keeps the upload in flight.
        synchronized(device.server) {
            device.click(R.id.upload_item)
            device.untilShown(UploadActivity::class.java)
            device.until("the upload button") { device.activity!!.findViewById<View>(R.id.fab_upload).isShown }
            device.click(R.id.fab_upload)
            device.back()
            device.untilShown(GroupsActivity::class.java)
            // While the lock is held the upload cannot finish, so the drawer's bar must be showing
            // in indeterminate mode.
            device.until("the upload progress") { bar.isShown && bar.indeterminateMode }
        }
        // Once the lock is released the upload can end; after that the bar and the count both
        // hide, and the server holds the new name.
        device.until("the upload") { !bar.isShown && !count.isShown }
        assertEquals("Edited offline", device.server.get("agro_operations", 1).path("custom_name").asText())
    }

    @Test
    fun unitSettingChangesShownAreas() {
        // a productivity unit that the settings list does not offer
        (device.server.get("users", 1)["units_table"] as ObjectNode).put("productivity", "kilogram_per_ha")
        device.signedIn()
        // Before the setting changes, listed areas end in " ha", and at least one must be present.
        val hectares = device.texts().filter { it.endsWith(" ha") }
        assertTrue(device.screen(), hectares.isNotEmpty())
        openSettings()
        device.clickText("Area")
        // The dialog's list must have more than one row before row 1 is clicked.
        device.until("the unit list") { ((ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.childCount ?: 0) > 1 }
        // The unit list: a list item takes its click through the list, as a tap does.
        val units = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // performItemClick passes row 1's view, position and id to the list's click listener and
        // picks the second unit; the check below expects acres from that choice.
        units.performItemClick(units.getChildAt(1), 1, units.getItemIdAtPosition(1))
        // One step lets the dialog's choice take effect before leaving settings.
        device.step()
        device.back()
        device.untilShown(GroupsActivity::class.java)
        // Switching to the feed tab and back shows the fields list again after the setting change.
        device.clickText(text(R.string.tab_title_feed))
        device.clickText(text(R.string.tab_title_fields))
        device.until("areas in acres") { device.texts().any { it.endsWith(" ac") } }
    }

    @Test
    fun updateTilesStartsTileGeneration() {
        device.signedIn()
        // Waits for the tile generation that sign-in starts, so the check below sees only the
        // generation started from settings.
        device.until("the first tiles") { !MapTilesGenerationService.getStatusHolder().value.step.isInProgress }
        openSettings()
        val prefs = SharedPreferencesHandler.getInstance()
        // This is the tiles path before the update; a different path means a new tiles file is in
        // use.
        val before = prefs.mapboxTilesDbPath
        device.clickText("Update map tiles")
        // A new MBTiles file with the fields' vector tiles becomes the map's tiles.
        device.until("new tiles") { prefs.mapboxTilesDbPath != before && device.offlineTiles() > 0 }
    }

    @Test
    fun diagnosticReportMakesItsZip() {
        device.signedIn()
        openSettings()
        device.clickText("Send diagnostic report")
        val zips = File(device.app.cacheDir, "extended_report")
        // Waits for a file in extended_report and for the collecting message to go away, so the
        // zip is read only after it is finished.
        device.until("the zip") { zips.listFiles().orEmpty().isNotEmpty() && text(R.string.collecting_data) !in device.texts() }
        // single() fails unless the folder holds exactly one file.
        val entries = ZipFile(zips.listFiles()!!.single()).use { zip -> zip.entries().toList().map { it.name } }
        assertTrue(entries.toString(), "info.txt" in entries && entries.any { it.startsWith("databases/") })
    }

    @Test
    fun seasonPickerChangesTheListedCrops() {
        device.signedIn()
        // The crop is the text right after the field name NB-01. If NB-01 is missing, indexOf
        // gives -1, so the first text is compared instead.
        fun cropOfField1() = device.texts().let { it[it.indexOf("NB-01") + 1] }
        device.until("this year's crops") { cropOfField1() == "Winter wheat" }
        device.back() // closes the drawer
        device.click(R.id.menu_season)
        device.click(R.id.current_date_switch) // off: the picked date counts
        val year = device.view<NumberPicker>(R.id.year_picker)
        // Steps the year back by one, so the crops seeded for the year before are listed.
        year.value = year.value - 1
        device.clickText(text(android.R.string.ok))
        device.until("last year's crops") { cropOfField1() == "Corn" }
    }

    @Test
    fun signOutFromDrawerReturnsToSignIn() {
        device.signedIn()
        // Sign-out starts only after the first tile generation has finished.
        device.until("the map tiles") { !MapTilesGenerationService.getStatusHolder().value.step.isInProgress }
        openDrawer()
        device.click(R.id.logout_item)
        device.until("the sign-out dialog") { text(R.string.ok) in device.texts() }
        device.clickText(text(R.string.ok))
        device.untilShown(LoginActivity::class.java)
        // Signing out clears the signed-in flag and empties the local field table.
        assertFalse(SharedPreferencesHandler.getInstance().loggedIn)
        assertEquals(0L, DatabaseProvider.getHelper().fieldDao.countOf())
    }

    @Test
    fun signOutIsRefusedWhileAnUpdateRuns() {
        device.signedIn()
        openDrawer()
        device.click(R.id.update_item)
        // With the update still running, sign-out is refused with a toast, and its warning dialog
        // must not appear.
        device.click(R.id.logout_item)
        device.settle(300)
        assertEquals(text(R.string.logout_await_data), ShadowToast.getTextOfLatestToast())
        assertFalse(device.screen(), text(R.string.logout_warning) in device.texts())
    }

    @Test
    fun rejectedSessionSignsOut() {
        device.signedIn()
        // Ends the session on the server by posting sign_out with the user's API token; a 204
        // answer confirms it.
        val revoke = URL(device.server.baseUrl() + "api/v3/sign_out").openConnection() as HttpURLConnection
        revoke.requestMethod = "POST"
        revoke.setRequestProperty("X-User-Api-Token", device.server.tokenOf(Device.EMAIL))
        assertEquals(204, revoke.responseCode)
        // The periodic AuthChecker's work, as WorkManager runs it.
        Thread { AuthManager.checkAuthentication() }.start()
        // The check finds the session rejected, closes the app's screens and clears the signed-in
        // flag; a new launch then shows sign-in.
        device.until("the sign-out") { device.activity == null && !SharedPreferencesHandler.getInstance().loggedIn }
        device.launch()
        device.untilShown(LoginActivity::class.java)
    }

    @Test
    fun availableUpdateIsOffered() {
        device.signedIn()
        // 1000 is the available version code passed to the fake.
        val fake = FakeAppUpdateManager(device.app).apply { setUpdateAvailable(1000) }
        // Replaces the private appUpdateManager inside the activity's playUpdateManager with the
        // fake, by reflection.
        val manager = GroupsActivity::class.java.getDeclaredField("playUpdateManager").apply { isAccessible = true }.get(device.activity)
        AppPlayUpdateManager::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(manager, fake)
        openSettings() // the check runs again when the main screen is back
        device.back()
        device.untilShown(GroupsActivity::class.java)
        device.until("the update flow") { fake.isConfirmationDialogVisible }
        // The fake plays the user accepting the update and a download running to completion, after
        // which the app shows its install prompt.
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        device.until("the install prompt") { text(R.string.app_update_title) in device.texts() }
        // Choosing later sets the earliest time of the next prompt into the future.
        device.clickText(text(R.string.app_update_later))
        assertTrue(SharedPreferencesHandler.getInstance().minimumUpdateNotificationTime > System.currentTimeMillis())
    }
}
