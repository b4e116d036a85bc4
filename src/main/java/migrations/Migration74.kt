package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.ScoutReportPoint

/**
 * Scout report points get a name (ScoutReportPoint.title).
 */
class Migration74 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "scout_report_point", ScoutReportPoint.NAME, VARCHAR)
    }
}
