/*
 * Gives Avatar access through the base DAO and changes only getById, so a missing id yields a new
 * empty Avatar instead of null.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Avatar
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException

class AvatarDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<Avatar>) :
        AbstractDAO<Avatar>(connectionSource, dataClass) {

    override fun getById(id: Long): Avatar {
        return super.getById(id) ?: Avatar()
    }

}
