package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.AgroOperation

/**
 * Agro operations can be locked against editing.
 */
class Migration83 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "agro_operation", AgroOperation.LOCKED_TO_EDIT, BOOLEAN)
    }
}
