package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.Weather

/**
 * Weather forecasts of field groups are stored (Weather).
 */
class Migration77 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        createTable(db, Weather::class.java)
    }
}
