/*
 * Local migration that removes a fixed list of leftover preference keys in a single editor
 * session.
 */
package migration2

import androidx.core.content.edit
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.migration.Migration

class ClearLegacyPrefsMigration(private val prefsHandler: SharedPreferencesHandler) : Migration() {

    override suspend fun migrate() {
        // commit = true writes synchronously, so the removals are on disk before migrate returns.
        // Removing a key that is absent has no effect.
        prefsHandler.sharedPreferences.edit(commit = true) {
            listOf(
                "show_manual_report_upload_warning", "sync_required",
                "fields_bounds_ready", "database_created", "multi_season_mode",
                "new_api_ready", "last_operations_update_time", "last_reports_update_time"
            ).forEach { remove(it) }
        }
    }
}
