package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue

/**
 * Point issues record the number of pests in a trap.
 */
class Migration76 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "scout_report_point_issue", ScoutReportPointIssue.NUMBER_PESTS_IN_TRAP, INTEGER)
    }
}
