/*
 * Data access for measurement value type rows, with all behaviour inherited from AbstractDAO.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementValueType
import java.sql.SQLException

/**
 * ScoutReportMeasurementTypeDAO reads the value-type columns with raw SQL by name, not through
 * this DAO.
 */
open class ScoutReportMeasurementValueTypeDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<ScoutReportMeasurementValueType>) : AbstractDAO<ScoutReportMeasurementValueType>(connectionSource, dataClass)
