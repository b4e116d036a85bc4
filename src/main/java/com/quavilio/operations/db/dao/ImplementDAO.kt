/*
 * Gives DAO access to Implement rows, with getById returning a new empty Implement instead of null
 * when no row has the id.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Implement
import com.j256.ormlite.support.ConnectionSource

class ImplementDAO(connectionSource: ConnectionSource, dataClass: Class<Implement>) :
    AbstractDAO<Implement>(connectionSource, dataClass) {

    override fun getById(id: Long): Implement {
        return super.getById(id) ?: Implement()
    }
}
