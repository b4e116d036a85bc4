package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.DralaLioMeasurementUnit
import java.sql.SQLException

/**
 * Adds nothing to AbstractDAO. Unit names for calculated values are read through it.
 */
open class DralaLioMeasurementUnitDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<DralaLioMeasurementUnit>) : AbstractDAO<DralaLioMeasurementUnit>(connectionSource, dataClass)
