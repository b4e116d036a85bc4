/*
 * Tells system records from user records; ReportMeasurementType holds one as its recordType.
 */
package com.quavilio.operations.ui.scout.report.data.model.measurement

enum class RecordType {
    SYSTEM,
    USER
}
