package app.sync2

import androidx.lifecycle.ViewModel
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.misc.EntityNone
import livedata.LiveValue

class SyncViewModel : ViewModel() {
    private val syncEntity = LiveValue<SyncEntity>()

    private val pendingCount = LiveValue<Int>()

    /**
     * Sets the EntityNone marker rather than null, so observers always receive an entity.
     */
    fun resetEntity() {
        syncEntity.value = EntityNone
    }

    fun getSyncEntity(): LiveValue<SyncEntity> = syncEntity

    fun getPendingCount(): LiveValue<Int> = pendingCount
}
