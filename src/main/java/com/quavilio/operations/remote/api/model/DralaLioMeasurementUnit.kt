package com.quavilio.operations.remote.api.model

/**
 * Adds no columns of its own. All data comes from the RecordEntity fields.
 */
@li.a_2(tableName = "unit")
class DralaLioMeasurementUnit : RecordEntity()
