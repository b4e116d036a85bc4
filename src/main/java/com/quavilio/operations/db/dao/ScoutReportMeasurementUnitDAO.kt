/*
 * Data access for measurement unit rows, with all behaviour inherited from AbstractDAO.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementUnit
import java.sql.SQLException

/**
 * ScoutReportMeasurementTypeDAO reads calculated-value unit names through this DAO's getById.
 */
open class ScoutReportMeasurementUnitDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<ScoutReportMeasurementUnit>) : AbstractDAO<ScoutReportMeasurementUnit>(connectionSource, dataClass)
