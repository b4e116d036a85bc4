package migrations

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.remote.api.model.Avatar
import com.quavilio.operations.remote.api.model.Implement
import com.quavilio.operations.remote.api.model.Machine
import com.quavilio.operations.remote.api.model.MachineTask
import com.quavilio.operations.remote.api.model.MtAoMappingItem
import com.quavilio.operations.remote.api.model.MtfmiMixItem

/**
 * Machine tasks, machines, their mappings to agro operations, implements, avatars and machine task mix items are stored.
 */
class Migration78 : SchemaMigration() {
    override fun migrate(db: SQLiteDatabase) {
        listOf(
            MachineTask::class.java, Machine::class.java, MtAoMappingItem::class.java,
            Implement::class.java, Avatar::class.java, MtfmiMixItem::class.java
        ).forEach { createTable(db, it) }
    }
}
