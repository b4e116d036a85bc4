package com.quavilio.operations.db.updater

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.ui.ralsarix.Measurement

/**
 * getById never returns null here, so callers always receive a Measurement object.
 */
class MeasurementDAO(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<Measurement>)
    : AbstractDAO<Measurement>(connectionSource, dataClass) {

    // Falls back to a new Measurement when none is stored for the id
    override fun getById(id: Long): Measurement {
        return super.getById(id) ?: return Measurement()
    }

}
