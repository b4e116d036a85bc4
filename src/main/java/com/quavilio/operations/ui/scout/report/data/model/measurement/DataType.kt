/*
 * Lists the kinds of value a measurement field can hold; only INTEGER and FLOAT are numerical.
 */
package com.quavilio.operations.ui.scout.report.data.model.measurement

enum class DataType(private val numerical: Boolean = false) {
    STRING,
    INTEGER(numerical = true),
    FLOAT(numerical = true),
    DATETIME,
    DATE,
    BOOLEAN,
    SELECT,
    MULTI_SELECT;

    fun isNumerical() = this.numerical
}
