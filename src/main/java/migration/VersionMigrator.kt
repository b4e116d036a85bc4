/*
 * Compares a stored migration version with a fixed target and starts MigrationService when a
 * logged-in user is behind it. The check only reads the stored version. Nothing here moves it
 * forward, so markMigrated or setVersion must be called once migration finishes, or needsMigration
 * stays true.
 */
package migration

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.service.migration.MigrationService

open class VersionMigrator(
    private val versionStorage: VersionStorage,
    private val sharedPrefsHandler: SharedPreferencesHandler,
    private val targetVersion: Int
) {

    fun getTargetVersion() = targetVersion

    fun getCurrentVersion(): Int = versionStorage.version

    /**
     * For example, a logged-in user with stored version 39 and target 40 needs migration; one at
     * 40, or a logged-out user, does not.
     */
    fun needsMigration(): Boolean {
        // Both checks are evaluated; the stored version is always read.
        return sharedPrefsHandler.loggedIn and (versionStorage.version < targetVersion)
    }

    fun markMigrated() {
        setVersion(targetVersion)
    }

    /**
     * Writes any value, including one below the target, which makes needsMigration true again.
     */
    fun setVersion(version: Int) {
        versionStorage.version = version
    }

    /**
     * Only starts the service; it does not record the new version itself.
     */
    fun migrateIfNeeded() {
        if (needsMigration()) {
            startMigrationService()
        }
    }

    fun startMigrationService() {
        MigrationService.start(CropioApplication.requireInstance())
    }
}
