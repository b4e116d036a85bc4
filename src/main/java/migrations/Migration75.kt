package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.ScoutingTask

/**
 * Scouting tasks refer to their agro operation and their automatic task.
 */
class Migration75 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        addColumn(db, "scouting_task", ScoutingTask.AGRO_OPERATION_SERVER_ID, INTEGER)
        addColumn(db, "scouting_task", ScoutingTask.AUTOMATIC_SCOUTING_TASK_ID, INTEGER)
    }
}
