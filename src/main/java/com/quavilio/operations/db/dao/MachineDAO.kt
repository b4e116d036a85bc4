/*
 * Gives DAO access to Machine rows; getById returns a new empty Machine instead of null when no
 * row matches the id.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Machine
import com.j256.ormlite.support.ConnectionSource

class MachineDAO(connectionSource: ConnectionSource, dataClass: Class<Machine>) : AbstractDAO<Machine>(connectionSource, dataClass) {

    override fun getById(id: Long): Machine {
        return super.getById(id) ?: Machine()
    }
}
