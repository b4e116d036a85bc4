package migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Fertilizers, chemicals and seeds can be archived (AgroItem.archived).
 */
class Migration73 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        for (table in listOf("fertilizer", "chemical", "seed")) {
            addColumn(db, table, "archived", BOOLEAN)
        }
    }
}
