/*
 * Measurement unit cached in the unit table; adds nothing to RecordEntity.
 */
package com.quavilio.operations.remote.api.model

@com.j256.ormlite.table.DatabaseTable(tableName = "unit")
class ScoutReportMeasurementUnit : RecordEntity()
