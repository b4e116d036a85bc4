/*
 * Holds two observable values for a sync screen: the entity being synced, which resetEntity sets
 * to EntityNone, and a pending count, both exposed as mutable LiveData.
 */
package app.sync2

import androidx.lifecycle.ViewModel
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.misc.EntityNone
import androidx.lifecycle.MutableLiveData

class SyncViewModel : ViewModel() {
    private val syncEntity = MutableLiveData<SyncEntity>()

    private val pendingCount = MutableLiveData<Int>()

    fun resetEntity() {
        syncEntity.value = EntityNone
    }

    fun getSyncEntity(): MutableLiveData<SyncEntity> = syncEntity

    fun getPendingCount(): MutableLiveData<Int> = pendingCount
}
