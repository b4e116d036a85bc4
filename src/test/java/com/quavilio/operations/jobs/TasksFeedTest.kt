/*
 * Checks the tasks tab, a scouting task's detail screen and the feed tab by driving the app
 * through the Device rule and reading shown texts, the local database and the test server's stored
 * records. Most tests start signed in on the main screen, close the drawer, and pick a tab by its
 * title. Tablet variants use a landscape large-screen qualifier, where items open in
 * GroupsActivity's details pane instead of a new activity. Push tests build FcmService directly,
 * deliver a RemoteMessage, and send the resulting notification's content intent as a tap would.
 * The feed tests first seed extra reports on the server so that one day holds more entries than a
 * feed group shows.
 */
package com.quavilio.operations.jobs

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cynorix.cropio.R
import com.google.firebase.messaging.RemoteMessage
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.service.fcm.FcmService
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewFragment
import com.quavilio.operations.ui.feed.DateFeedActivity
import com.quavilio.operations.ui.feed.fragment.DateFeedFragment
import com.quavilio.operations.ui.feed.fragment.FeedContainerFragment
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.quavilio.operations.ui.scout.report.edit.ReportEditActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewActivity
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewFragment
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The tasks tab, a task's details (its report, operation, cancel, responsible user, push) and the feed tab. */
@RunWith(AppRunner::class)
class TasksFeedTest {
    @get:Rule
    val device = Device()

    /**
     * The extra arguments fill the format placeholders of the string resource.
     */
    private fun text(id: Int, vararg args: Any) = device.app.getString(id, *args)

    private fun mainScreen(tab: Int) {
        device.signedIn()
        // Closing the drawer lets the tab titles underneath take the click.
        device.back() // the drawer
        device.clickText(text(tab))
    }

    /**
     * There are two waits: the list must be loaded before its row can be clicked, and the details
     * activity may show before its data does.
     */
    private fun openTask() {
        mainScreen(R.string.tab_title_tasks)
        device.until("the planned task") { "Check the wheat for Septoria after the rain" in device.texts() }
        device.clickText("Field 1")
        device.untilShown(ScoutingTaskViewActivity::class.java)
        device.until("the task's info") { "Check the wheat for Septoria after the rain" in device.texts() }
    }

    /**
     * The non-null assertion fails the test at once if no local task carries that server id.
     */
    private fun task(serverId: Int): ScoutingTask = DatabaseProvider.getHelper().scoutingTaskDao.getByServerId(serverId.toLong())!!

    @Test
    fun taskListOpensTheTask() {
        mainScreen(R.string.tab_title_tasks)
        device.until("the planned task") { "Check the wheat for Septoria after the rain" in device.texts() }
        // The screen dump is the failure message. The today group title, the "1" and the field
        // name must all be among the shown texts.
        assertTrue(device.screen(), device.texts().containsAll(listOf(text(R.string.task_group_today), "1", "Field 1")))
        device.clickText("Field 1")
        device.untilShown(ScoutingTaskViewActivity::class.java)
        // The title carries the task's server id, here task 1.
        device.until("the task") { text(R.string.scouting_task) + " (#1)" in device.texts() }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun taskListOpensTheTaskInTheDetailsPaneOnTablet() {
        mainScreen(R.string.tab_title_tasks)
        device.until("the planned task") { "Check the wheat for Septoria after the rain" in device.texts() }
        device.clickText("Field 1")
        // On a tablet the click keeps GroupsActivity and fills its details_content pane, so the
        // check looks up that pane's fragment.
        val activity = device.activity as GroupsActivity
        device.until("the task in the details pane") {
            activity.supportFragmentManager.findFragmentById(R.id.details_content) is ScoutingTaskViewFragment && "Sam Rivera - Scout" in device.texts()
        }
    }

    @Test
    fun taskDetailsShowItsInfoAndOpenItsOperation() {
        openTask()
        assertTrue(device.screen(), device.texts().containsAll(listOf("Field 1", "Winter wheat", "Sam Rivera", text(R.string.create_report))))
        device.click(R.id.agro_operation)
        device.untilShown(AgroOperationViewActivity::class.java)
        // The extra defaults to 0, so an intent without an operation id fails against the expected
        // 1.
        assertEquals(1, device.activity!!.intent.getIntExtra("agro_operation_id", 0))
    }

    /**
     * Grants the location permission, enables GPS and feeds one fix with a 5 m accuracy, stamped
     * with the current time.
     */
    private fun gpsFix() {
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = device.app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 38.8437; longitude = -97.6152; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    @Test
    fun taskReportIsStartedThenContinued() {
        openTask()
        untilMapsReady(device)
        device.clickText(text(R.string.create_report))
        device.untilShown(ReportCreateActivity::class.java)
        device.until("the new report") { text(R.string.report_field_condition_bad) in device.texts() }
        device.clickText(text(R.string.report_field_condition_bad))
        // a named point at the device's location: a report needs a filled point
        gpsFix()
        device.clickText(text(R.string.report_point_title_add_new))
        // Fed again after the point screen opens, so a fix arrives after any listener that screen
        // registers.
        gpsFix()
        device.settle(300)
        // The description field is looked up inside the point-name fragment, since the id alone
        // may match elsewhere on screen.
        device.view<View>(R.id.fragment_point_name).findViewById<EditText>(R.id.description).setText("Wet patch")
        device.settle(300)
        device.click(R.id.fab) // the point is done: back to the report's properties
        device.click(R.id.fab)
        device.until("the task's report on the server") {
            // The server must hold a report tied to task 1 with the "bad" condition chosen above.
            device.server.list("field_scout_reports").any { it.path("scouting_task_id").asInt() == 1 && it.path("field_condition").asText() == "bad" }
        }
        device.untilShown(ScoutingTaskViewActivity::class.java)
        device.until("the continue button") { text(R.string.report_continue) in device.texts() }
        device.clickText(text(R.string.report_continue))
        device.untilShown(ReportEditActivity::class.java)
    }

    @Test
    fun cancellingTheTaskStoresItAndHidesIt() {
        openTask()
        device.click(R.id.cancel_button)
        device.clickText(text(R.string.yes))
        device.until("the task screen to close") { device.activity is GroupsActivity }
        // The cancel is stored locally as the task's status.
        device.until("the cancel to be stored") { task(1).status == ScoutingTask.STATUS_CANCELLED }
        assertFalse(task(1).isLoaded) // left for the next upload
        // A cancelled task must no longer show in the tasks list.
        device.until("the task to leave the list") { "Check the wheat for Septoria after the rain" !in device.texts() }
    }

    @Test
    fun assigningAResponsibleUserSendsItToTheServer() {
        openTask()
        device.clickText(text(R.string.scouting_task_responsible))
        device.until("the responsible") { "Sam Rivera - Scout" in device.texts() }
        device.click(R.id.new_responsible)
        device.until("the picker") { "Alex Morgan" in device.texts() }
        device.clickText("Alex Morgan")
        device.until("the new responsible") { device.texts().any { "Alex Morgan - Agronomist" in it } }
        // Both the request line and the stored record are checked. Picking Alex Morgan must send
        // responsible user id 1 for task 1.
        assertTrue(device.server.requests().contains("POST /api/v3/scouting_task_responsible_user_assignments"))
        assertTrue(device.server.list("scouting_task_responsible_user_assignments")
            .any { it.path("scouting_task_id").asInt() == 1 && it.path("responsible_user_id").asInt() == 1 })
    }

    @Test
    fun assigningFailsWithAMessageWhenTheServerFails() {
        openTask()
        device.clickText(text(R.string.scouting_task_responsible))
        device.click(R.id.new_responsible)
        device.until("the picker") { "Alex Morgan" in device.texts() }
        // The server stops only after the picker has loaded, so just the assignment request fails.
        device.server.stop()
        device.clickText("Alex Morgan")
        // Matched by prefix, so any detail appended after the message does not matter.
        device.until("the failure message") { ShadowToast.getTextOfLatestToast()?.startsWith(text(R.string.unable_to_add_responsible_user)) == true }
        assertFalse(device.texts().any { "Alex Morgan - Agronomist" in it })
        // Only the responsible user stored before, with id 2, remains, so a failed request leaves
        // no local assignment.
        assertEquals(listOf(2), DatabaseProvider.getHelper().scoutingTaskUserAssignmentDao.getResponsibleUsers(task(1).id).map { it.id })
    }

    @Test
    fun pushNotificationOpensANewTaskAfterItsDownload() {
        mainScreen(R.string.tab_title_tasks)
        // The new task is task 1 copied under id 2 with its own description.
        val newTask = device.server.get("scouting_tasks", 1).deepCopy().put("id", 2).put("description", "Look for aphids at the field edge")
        newTask.remove("updated_at") // changed now
        device.server.put("scouting_tasks", newTask)
        val message = RemoteMessage.Builder("fcm").setData(mapOf("cropio_action" to "SHOW_SCOUTING_TASK", "cropio_id" to "2",
            "cropio_title" to "New scouting task", "cropio_body" to "Field 1")).build()
        // The service is built and its handler called directly, so the message reaches the app
        // without a push being sent.
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(message)
        val notifications = shadowOf(device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification must carry the title, and sending its content intent stands for
        // the user's tap.
        notifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "New scouting task" }.contentIntent.send()
        device.untilShown(ScoutingTaskViewActivity::class.java)
        device.until("the pushed task") { "Look for aphids at the field edge" in device.texts() }
        // The pushed task must be downloaded and stored locally, not merely shown.
        assertEquals("Look for aphids at the field edge", task(2).description)
    }

    @Test
    fun pushForAnUnknownTaskShowsNoTask() {
        mainScreen(R.string.tab_title_tasks)
        // Id 99 is not on the server, so the task screen opens without a task.
        val message = RemoteMessage.Builder("fcm").setData(mapOf("cropio_action" to "SHOW_SCOUTING_TASK", "cropio_id" to "99",
            "cropio_title" to "New scouting task", "cropio_body" to "Field 1")).build()
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(message)
        shadowOf(device.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "New scouting task" }.contentIntent.send()
        device.untilShown(ScoutingTaskViewActivity::class.java)
        device.until("the empty text") { device.view<View>(R.id.empty_text).isShown }
        // The task fragment's view must be absent from the whole window, not just hidden.
        assertTrue(device.all(device.activity!!.window.decorView, View::class.java).none { it.id == R.id.scouting_task_fragment })
    }

    /** Four more reports on the day of the recommended operation (yesterday): five entries, more than a feed group shows. */
    private fun busyDay() {
        // The day is taken from operation 3's completion time. Report 1 is copied as ids 11 to 14
        // with that time and distinct info.
        val day = device.server.get("agro_operations", 3).path("completed_datetime").asText()
        for (id in 11..14) device.server.put("field_scout_reports", device.server.get("field_scout_reports", 1).deepCopy()
            .put("id", id).put("report_time", day).put("additional_info", "Report $id"))
    }

    /** The texts of the feed page at [position] (the pager keeps its neighbours laid out too). */
    private fun page(position: Int): List<String> {
        // Exactly one FeedContainerFragment must be present, or single throws.
        val container = (device.activity as FragmentActivity).supportFragmentManager.fragments.single { it is FeedContainerFragment }
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // page is found by rebuilding that tag.
        val page = container.childFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")!!
        return device.all(page.requireView(), TextView::class.java).map { it.text.toString() }
    }

    @Test
    fun feedShowsEachCategoryAndADayOpensItsItems() {
        busyDay()
        mainScreen(R.string.tab_title_feed)
        val operation = "Crop protection/Spraying"
        // Report entries are told apart by their ending with the author's name.
        val byReport: (String) -> Boolean = { it.endsWith(", Alex Morgan") }
        // The all page must show the operation, a report and "show more", since the busy day
        // exceeds a group.
        device.until("the feed") { page(0).containsAll(listOf(operation, text(R.string.show_more))) && page(0).any(byReport) }
        device.clickText(text(R.string.group_reports))
        device.until("the reports") { page(1).any(byReport) }
        // Each category page is checked both ways: it shows its own kind of entry and none of the
        // other kind.
        assertFalse(page(1).toString(), operation in page(1))
        device.clickText(text(R.string.agro_operations_nav_title))
        device.until("the operations") { operation in page(2) }
        assertFalse(page(2).toString(), page(2).any(byReport))
        device.clickText(text(R.string.recommendations))
        device.until("the recommendations") { operation in page(3) }
        assertFalse(page(3).toString(), page(3).any(byReport))
        // "Show more" was seen on the all page, so that tab is chosen again before clicking it.
        device.clickText(text(R.string.operations_all))
        device.clickText(text(R.string.show_more))
        device.untilShown(DateFeedActivity::class.java)
        // At least four report entries and the operation must show on the day's screen.
        device.until("the whole day") { device.texts().count(byReport) >= 4 && operation in device.texts() }
        device.clickText(operation)
        device.untilShown(AgroOperationViewActivity::class.java)
        // The spraying entry is operation 3, whose day was seeded above.
        assertEquals(3, device.activity!!.intent.getIntExtra("agro_operation_id", 0))
        device.back()
        device.untilShown(DateFeedActivity::class.java)
        device.clickText(device.texts().first(byReport))
        device.untilShown(ReportViewActivity::class.java)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun feedDayOpensBesideTheDetailsPaneOnTablet() {
        busyDay()
        mainScreen(R.string.tab_title_feed)
        device.until("the feed") { text(R.string.show_more) in device.texts() }
        device.clickText(text(R.string.show_more))
        val activity = device.activity as FragmentActivity
        // The dated feed is nested one level down, inside a top-level fragment's child manager,
        // instead of opening DateFeedActivity.
        device.until("the dated feed") { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is DateFeedFragment } }
        device.until("the day's operation") { "Crop protection/Spraying" in device.texts() }
        device.clickText("Crop protection/Spraying")
        // On a tablet the operation opens in the details pane beside the dated feed.
        device.until("the operation in the details pane") { activity.supportFragmentManager.findFragmentById(R.id.details_content) is AgroOperationViewFragment }
    }
}
