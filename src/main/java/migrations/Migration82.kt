package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.ScoutingTaskUserAssignment

/**
 * A scouting task can have several responsible users (ScoutingTaskUserAssignment).
 */
class Migration82 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        createTable(db, ScoutingTaskUserAssignment::class.java)
    }
}
