package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.DralaLioPoint

/**
 * Scout report points get a name (DralaLioPoint.title).
 */
class Migration74 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "scout_report_point", DralaLioPoint.NAME, VARCHAR)
    }
}
