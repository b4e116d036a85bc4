/*
 * Fixes DataBody's type parameter to SyncEntity, adding no members.
 */
package app.sync

import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.remote.api.transport.DataBody

class SyncEntityDataBody : DataBody<SyncEntity>()
