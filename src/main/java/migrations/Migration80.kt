package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.AgroOperation

/**
 * Agro operations store the type of their applications.
 */
class Migration80 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "agro_operation", AgroOperation.APPLICATIONS_TYPE, VARCHAR)
    }
}
