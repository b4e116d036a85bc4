package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.CustomField

/**
 * Custom fields are stored, and scout reports keep their custom field values (as JSON).
 */
class Migration81 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        createTable(db, CustomField::class.java)
        addColumn(db, "scout_report", ScoutReport.CUSTOM_FIELDS, VARCHAR)
    }
}
