/*
 * Checks which first screen the app shows for each stored state. With no sign-in, it opens
 * LoginActivity. Signed in at the target migration version, it opens GroupsActivity. Signed in one
 * version behind, it opens MigrationActivity.
 */
package com.quavilio.operations.jobs

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.LoginActivity
import com.quavilio.operations.ui.migration.MigrationActivity
import migration.VersionMigration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The launcher routes by the stored state: sign-in, the main screen, or the data migration. */
@RunWith(AppRunner::class)
class LauncherTest {
    @get:Rule
    val device = Device()

    /**
     * Stores the signed-in flag and the data version before launch; each test then expects a
     * screen that depends on both values.
     */
    private fun installed(version: Int) {
        SharedPreferencesHandler.getInstance().loggedIn = true
        VersionMigration.setVersion(version)
    }

    @Test
    fun freshStartShowsSignIn() {
        device.launch()
        device.untilShown(LoginActivity::class.java)
    }

    @Test
    fun signedInStartShowsMainScreen() {
        installed(VersionMigration.getTargetVersion())
        device.launch()
        device.untilShown(GroupsActivity::class.java)
    }

    @Test
    fun dueMigrationShowsMigrationScreen() {
        // Being one version below the target is enough to make a migration due.
        installed(VersionMigration.getTargetVersion() - 1)
        device.launch()
        device.untilShown(MigrationActivity::class.java)
    }
}
