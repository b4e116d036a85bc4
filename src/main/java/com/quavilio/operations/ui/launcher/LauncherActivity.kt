/*
 * Routes app launch to its first screen by checking, in a fixed order, for a running login, a
 * pending or running migration, a stored logged-in flag, and otherwise the sign-in screen. The
 * first true condition wins, so a running login takes priority even over a needed migration.
 */
package com.quavilio.operations.ui.launcher

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import app.activities.StarterActivity
import app.util.ActivityNavigator
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import migration.VersionMigration
import com.quavilio.operations.service.login.LoginService
import com.quavilio.operations.service.migration.MigrationService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.LoginActivity
import com.quavilio.operations.ui.login.loading.LoginLoadingActivity
import com.quavilio.operations.ui.migration.MigrationActivity

class LauncherActivity : StarterActivity() {

    private val hasSelectedGroup get() = SharedPreferencesHandler.getInstance().loggedIn

    private val isLoggedIn get() = LoginService.isRunning()

    /**
     * A migration already in the Loading state also counts, so relaunching during a migration
     * returns to its screen.
     */
    private val needsMigration get() = VersionMigration.needsMigration()
            || MigrationService.getStateLiveData().value == MigrationService.MigrationState.Loading


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            isLoggedIn -> {
                LoginLoadingActivity.start(this, LoginLoadingActivity.Arguments(false))
                // Finishing removes the launcher from the back stack after handing off to the
                // loading screen.
                finish()
            }
            needsMigration ->
                ActivityNavigator.navigate(this, MigrationActivity::class.java, FLAG_ACTIVITY_CLEAR_TOP)
            hasSelectedGroup ->
                ActivityNavigator.navigate(this, GroupsActivity::class.java, FLAG_ACTIVITY_CLEAR_TOP)
            else -> {
                LoginActivity.Navigator.launch(this)
                finish()
            }
        }
    }
}
