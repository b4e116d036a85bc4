/*
 * Binds LocalGroup rows to the shared sync item DAO behaviour without adding or overriding
 * anything.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.LocalGroup
import com.j256.ormlite.support.ConnectionSource

class LocalGroupDAO(connectionSource: ConnectionSource, dataClass: Class<LocalGroup>) : AbstractSyncItemDAO<LocalGroup>(connectionSource, dataClass)
