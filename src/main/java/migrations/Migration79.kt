package migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Fields get an additional name.
 */
class Migration79 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "field", "additional_name", VARCHAR)
    }
}
