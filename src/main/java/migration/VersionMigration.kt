/*
 * Singleton VersionMigrator that stores its version in MigrationPreferenceHandler and targets
 * version 40. Its constructor calls CropioApplication.requireInstance(), so it must first be used
 * after the application instance exists.
 */
package migration

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.migration.MigrationPreferenceHandler

object VersionMigration : VersionMigrator(
    MigrationPreferenceHandler(CropioApplication.requireInstance()),
    SharedPreferencesHandler.getInstance(),
    40
)
