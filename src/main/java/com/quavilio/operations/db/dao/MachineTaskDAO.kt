/*
 * Gives DAO access to machine tasks: a missing id yields a new empty MachineTask, and other DAOs
 * reuse its raw row mapper.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.MachineTask
import com.j256.ormlite.support.ConnectionSource

class MachineTaskDAO(connectionSource: ConnectionSource, dataClass: Class<MachineTask>) : AbstractDAO<MachineTask>(connectionSource, dataClass) {

    override fun getById(id: Long): MachineTask {
        return super.getById(id) ?: MachineTask()
    }
}
