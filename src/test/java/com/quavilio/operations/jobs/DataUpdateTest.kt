/*
 * Drives the signed-in app on a simulated device against the server held by the Device rule, and
 * checks that server changes reach the screen through a manual update, a daily update and a push
 * message. Most tests first change server records, then act through a click, a broadcast or a
 * direct service call, and then wait with device.until for the visible result. Two private helpers
 * reach into Firebase Messaging and WorkManager by reflection so that push-token registration can
 * run in the test process. The migration test stops the server so the first migration fails,
 * restarts it on the same port, and retries from the migration screen.
 */
package com.quavilio.operations.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.cynorix.cropio.R
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.quavilio.operations.service.fcm.FcmService
import com.quavilio.operations.service.migration.MigrationService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.migration.MigrationActivity
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Data updates (manual, daily, after a push), push messages and their token, and migrations. */
@RunWith(AppRunner::class)
class DataUpdateTest {
    @get:Rule
    val device = Device()

    /** Someone renames field 1 on the server. */
    private fun renameFieldOnServer(name: String) {
        // Works on a deep copy, so the record held by the server changes only through the put
        // below and not while it is being edited.
        val field = device.server.get("fields", 1).deepCopy()
        field.put("name", name).remove("updated_at")
        device.server.put("fields", field)
    }

    @Test
    fun updateNowFetchesServerChanges() {
        device.signedIn()
        renameFieldOnServer("North paddock")
        // The manual update button starts a fetch of server changes, so the renamed field should
        // appear in the list without a new launch.
        device.click(R.id.update_item)
        device.until("the renamed field") { "North paddock" in device.texts() }
        // The update asks the server which ids changed; this passes if any logged request contains
        // /fields/changes_ids.
        assertTrue(device.server.requests().any { it.contains("/fields/changes_ids") })
        // the update's bulk writes leave the shared database open
        assertTrue(DatabaseProvider.getHelper().connectionSource.isOpen(""))
    }

    @Test
    fun dailyUpdateRunsOnTheFirstStartOfADay() {
        device.signedIn()
        // 86_400_000 ms is 24 h, so stamping the last update a day back makes the next launch the
        // first start of a new day.
        SharedPreferencesHandler.getInstance().putLong("last_data_update_time", System.currentTimeMillis() - 86_400_000L)
        renameFieldOnServer("North paddock")
        // The daily update runs at this launch and must bring the new name onto the main screen.
        device.launch()
        device.until("the renamed field") { device.activity is GroupsActivity && "North paddock" in device.texts() }
    }

    @Test
    fun pushOfATaskShowsItsNotificationWhichOpensIt() {
        device.signedIn()
        val task = device.server.get("scouting_tasks", 1).deepCopy()
        // Server id 7 is new, so the task exists only on the server until the push leads the app
        // to fetch it.
        task.put("id", 7).put("description", "Look for aphids on the corn").remove("updated_at")
        device.server.put("scouting_tasks", task)
        // The data keys carry the notification's title and body, an action, and the server id that
        // the action points at.
        val message = RemoteMessage.Builder("app").setData(mapOf("cropio_title" to "New scouting task",
            "cropio_body" to "Look for aphids", "cropio_action" to "SHOW_SCOUTING_TASK", "cropio_id" to "7")).build()
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // onMessageReceived runs on its own thread, as the messaging library calls it off the main
        // thread, while this thread goes on waiting below.
        Thread { service.onMessageReceived(message) }.start()
        val notifications = shadowOf(device.app.getSystemService(NotificationManager::class.java))
        device.until("the notification") { notifications.allNotifications.any { shadowOf(it).contentTitle == "New scouting task" } }
        // getByServerId(7) becomes non-null only once the update started by the push has stored
        // the task.
        device.until("the task fetched by the scoped update") { DatabaseProvider.get().scoutingTaskDao.getByServerId(7) != null }
        // Sending the notification's content intent does what a tap on it does, and should open
        // the task's screen.
        notifications.allNotifications.first { shadowOf(it).contentTitle == "New scouting task" }.contentIntent.send()
        device.untilShown(ScoutingTaskViewActivity::class.java)
        device.until("the task") { "Look for aphids on the corn" in device.texts() }
        // its report (the task's local id is not its server id) answers the task
        untilMapsReady(device)
        // The report screen opened from the task must show the task's description.
        device.clickText(device.app.getString(R.string.create_report))
        device.untilShown(ReportCreateActivity::class.java)
        device.until("the task in the new report") { "Look for aphids on the corn" in device.texts() }
    }

    /** The push token, as Play services hands it to the app: kept in the messaging library's own token store. */
    private fun deviceGetsPushToken(token: String) {
        // Reads the private token store, the app version code and the default sender id by
        // reflection, then saves token under that sender and version, where a token received from
        // Play services would be kept. Each private member is made accessible before it is called.
        val messaging = FirebaseMessaging.getInstance()
        val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
            .apply { isAccessible = true }.invoke(null, device.app)
        val metadata = FirebaseMessaging::class.java.getDeclaredField("metadata").apply { isAccessible = true }.get(messaging)
        val version = metadata.javaClass.getDeclaredMethod("getAppVersionCode").apply { isAccessible = true }.invoke(metadata)
        val sender = metadata.javaClass.getDeclaredMethod("getDefaultSenderId", FirebaseApp::class.java)
            .apply { isAccessible = true }.invoke(null, FirebaseApp.getInstance())
        store.javaClass.getDeclaredMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", sender, token, version)
    }

    /**
     * WorkManager runs network work here as on a device: in the app's own process (Robolectric leaves the
     * application's process name unset, so WorkManager takes itself for another process) and once the
     * Wi-Fi's internet access is validated.
     */
    private fun workManagerRunsNetworkWork() {
        // The process name is set before mInDefaultProcess is cleared on each GreedyScheduler, so
        // the cleared value is not carried over from before the name was set.
        device.app.applicationInfo.processName = device.app.packageName
        WorkManagerImpl.getInstance(device.app).schedulers.filterIsInstance<GreedyScheduler>()
            .forEach { GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, null) }
        val network = device.app.getSystemService(ConnectivityManager::class.java)!!
        // Builds capabilities with Wi-Fi transport plus the internet, not-metered and validated
        // capabilities, and sets them on the active network, so network-constrained work sees a
        // validated connection.
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).apply {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_METERED, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach(::addCapability)
        }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, validated)
    }

    @Test
    fun newPushTokenIsSentToTheServer() {
        // This must come before sign-in, so that work scheduled during sign-in can run.
        workManagerRunsNetworkWork()
        // token-1 is stored before sign-in, and the test expects the server to hold it for the new
        // session.
        deviceGetsPushToken("token-1")
        device.signedIn()
        // The session token identifies this device's session on the server, and fcmTokenOf reads
        // the push token stored for it.
        val session = device.server.tokenOf(Device.EMAIL)
        device.until("the token of the sign-in") { device.server.fcmTokenOf(session) == "token-1" }
        // The store is updated before onNewToken is called, so anything that reads the store also
        // sees token-2.
        deviceGetsPushToken("token-2")
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-2")
        device.until("the new token") { device.server.fcmTokenOf(session) == "token-2" }
    }

    @Test
    fun appUpdateMigratesOlderDataThenShowsMainScreen() {
        device.signedIn()
        // One below the target version, so the app treats its data as older and a migration is
        // due.
        VersionMigration.setVersion(VersionMigration.getTargetVersion() - 1)
        // The port is kept so the server can be restarted at the address the app already uses.
        val port = device.server.port()
        device.server.stop()
        // The system sends MY_PACKAGE_REPLACED after an app update. With the server stopped, the
        // migration it starts fails and the state falls back to Inactive.
        device.app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(device.app.packageName))
        device.until("the failed migration") { MigrationService.getStateLiveData().value is MigrationService.MigrationState.Inactive }
        device.launch()
        device.untilShown(MigrationActivity::class.java)
        // After the failed migration, the launch must land on the migration screen with its retry
        // button shown.
        assertTrue(device.screen(), device.activity!!.findViewById<View>(R.id.action_button).isShown)
        val shown = device.texts()
        // Besides the in-progress and retry strings, at least one more text must show, for three
        // or more in all.
        assertTrue(device.screen(), shown.containsAll(listOf(device.app.getString(R.string.migration_in_progress), device.app.getString(R.string.repeat_load))) && shown.size >= 3)
        // The server is restarted on the kept port, so the retry can succeed.
        device.startServer(port)
        // The retry reruns the migration, which now completes and opens the main screen, after
        // which the current version equals the target.
        device.click(R.id.action_button)
        device.untilShown(GroupsActivity::class.java)
        assertEquals(VersionMigration.getTargetVersion(), VersionMigration.getCurrentVersion())
    }

    @Test
    fun connectivityChangeIsLogged() {
        device.signedIn()
        // The broadcast should make the app write a log line.
        @Suppress("DEPRECATION")
        device.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        device.settle(500)
        // ISO-8859-1 maps every byte to a character, so any file under filesDir, text or binary,
        // can be searched for the log line without a decoding error.
        val logs = device.app.filesDir.walk().filter { it.isFile && it.readText(Charsets.ISO_8859_1).contains("Network connection changed") }
        assertTrue(logs.any())
    }
}
