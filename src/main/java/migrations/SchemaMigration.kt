package migrations

import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.db.SqliteAndroidDatabaseType
import com.j256.ormlite.table.DatabaseTableConfig
import com.j256.ormlite.table.TableUtils

/**
 * One schema step of DbUpdater. Steps only add what their version's models declare and skip what
 * a table already has, so an install whose tables were created after the change is left as is.
 */
abstract class SchemaMigration {

    abstract fun migrate(db: SQLiteDatabase)

    /** Adds the column, declared with the SQL type ORMLite gives its model field. */
    protected fun addColumn(db: SQLiteDatabase, table: String, column: String, sqlType: String) {
        if (column !in columnsOf(db, table)) {
            db.execSQL("ALTER TABLE `$table` ADD COLUMN `$column` $sqlType")
        }
    }

    /** Creates the model's table, with the indexes its fields ask for, as ORMLite would. */
    protected fun createTable(db: SQLiteDatabase, model: Class<*>) {
        val databaseType = SqliteAndroidDatabaseType()
        if (columnsOf(db, DatabaseTableConfig.extractTableName(databaseType, model)).isEmpty()) {
            TableUtils.getCreateTableStatements(databaseType, model).forEach { db.execSQL(it) }
        }
    }

    /** Column names of a table; empty when there is no such table. */
    protected fun columnsOf(db: SQLiteDatabase, table: String): Set<String> =
        db.rawQuery("PRAGMA table_info(`$table`)", null).use { cursor ->
            val names = HashSet<String>()
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex))
            }
            names
        }

    companion object {
        const val BOOLEAN = "BOOLEAN"
        const val INTEGER = "INTEGER"
        const val VARCHAR = "VARCHAR"
    }
}
