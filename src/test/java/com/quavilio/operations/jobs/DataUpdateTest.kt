package com.quavilio.operations.jobs

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.cynorix.cropio.R
import com.google.firebase.messaging.RemoteMessage
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.service.fcm.FcmService
import com.quavilio.operations.service.migration.MigrationService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.migration.MigrationActivity
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewActivity
import database.DatabaseProvider
import migration.VersionMigration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Data updates (manual, daily, after a push), push messages and their token, and migrations. */
@RunWith(AppRunner::class)
class DataUpdateTest {
    @get:Rule
    val device = Device()

    private fun signedIn() {
        device.launch()
        device.signIn()
        device.untilShown(GroupsActivity::class.java)
        device.until("the seeded fields") { "Field 1" in device.texts() }
    }

    /** Someone renames field 1 on the server. */
    private fun renameFieldOnServer(name: String) {
        val field = device.server.get("fields", 1).deepCopy()
        field.put("name", name).remove("updated_at")
        device.server.put("fields", field)
    }

    @Test
    fun updateNowFetchesServerChanges() {
        signedIn()
        renameFieldOnServer("North paddock")
        device.click(R.id.update_item)
        device.until("the renamed field") { "North paddock" in device.texts() }
        assertTrue(device.server.requests().any { it.contains("/fields/changes_ids") })
    }

    @Test
    fun dailyUpdateRunsOnTheFirstStartOfADay() {
        signedIn()
        SharedPreferencesHandler.getInstance().putLong("last_data_update_time", System.currentTimeMillis() - 86_400_000L)
        renameFieldOnServer("North paddock")
        device.launch()
        device.until("the renamed field") { device.activity is GroupsActivity && "North paddock" in device.texts() }
    }

    @Test
    fun pushOfATaskShowsItsNotificationWhichOpensIt() {
        signedIn()
        val task = device.server.get("scouting_tasks", 1).deepCopy()
        task.put("id", 7).put("description", "Look for aphids on the corn").remove("updated_at")
        device.server.put("scouting_tasks", task)
        val message = RemoteMessage.Builder("app").setData(mapOf("cropio_title" to "New scouting task",
            "cropio_body" to "Look for aphids", "cropio_action" to "SHOW_SCOUTING_TASK", "cropio_id" to "7")).build()
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        Thread { service.onMessageReceived(message) }.start()
        val notifications = shadowOf(device.app.getSystemService(NotificationManager::class.java))
        device.until("the notification") { notifications.allNotifications.any { shadowOf(it).contentTitle == "New scouting task" } }
        device.until("the task fetched by the scoped update") { DatabaseProvider.get().scoutingTaskDao.getByServerId(7) != null }
        notifications.allNotifications.first { shadowOf(it).contentTitle == "New scouting task" }.contentIntent.send()
        device.untilShown(ScoutingTaskViewActivity::class.java)
        device.until("the task") { "Look for aphids on the corn" in device.texts() }
    }

    @Test
    fun appUpdateMigratesOlderDataThenShowsMainScreen() {
        signedIn()
        VersionMigration.setVersion(VersionMigration.getTargetVersion() - 1)
        val port = device.server.port()
        device.server.stop()
        device.app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(device.app.packageName))
        device.until("the failed migration") { MigrationService.getStateLiveData().value is MigrationService.MigrationState.Inactive }
        device.launch()
        device.untilShown(MigrationActivity::class.java)
        assertTrue(device.screen(), device.activity!!.findViewById<View>(R.id.action_button).isShown)
        device.startServer(port)
        device.click(R.id.action_button)
        device.untilShown(GroupsActivity::class.java)
        assertEquals(VersionMigration.getTargetVersion(), VersionMigration.getCurrentVersion())
    }

    @Test
    fun connectivityChangeIsLogged() {
        signedIn()
        @Suppress("DEPRECATION")
        device.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        device.settle(500)
        val logs = device.app.filesDir.walk().filter { it.isFile && it.readText(Charsets.ISO_8859_1).contains("Network connection changed") }
        assertTrue(logs.any())
    }
}
