/*
 * Button click handler that starts the migration service, but only while a migration is still
 * needed.
 */
package com.quavilio.operations.ui.migration

import android.view.View
import migration.VersionMigration

internal object ActionClickListener: View.OnClickListener {

    override fun onClick(tv: View?) {
        when {
            VersionMigration.needsMigration() -> VersionMigration.startMigrationService()
        }
    }
}
