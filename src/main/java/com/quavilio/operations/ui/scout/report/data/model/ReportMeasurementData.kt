/*
 * Stores the raw input values of one measurement, keyed by the system names of its input types,
 * and turns them into a display string. When the type has an expression, numeric inputs are parsed
 * and passed to type.value, and the result is formatted with a pattern built from roundPrecision.
 * Otherwise the raw value of the lowest-id input type is shown. An attached template marks the
 * measurement as template-sourced and may make it required.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.ui.scout.report.data.model.base.MarkablePhotoableEntityData
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import threats.ThreatViewHelper
import java.text.DecimalFormat

class ReportMeasurementData(
    val type: ReportMeasurementType,
    private var template: MeasurementTypeTemplateData? = null,
) : MarkablePhotoableEntityData() {

    private val inputValues: MutableMap<String, Any> = HashMap()

    val isTemplate: Boolean
        get() = template != null

    fun setTemplate(template: MeasurementTypeTemplateData?) {
        this.template = template
    }

    fun setInputValues(values: Map<String, Any>) {
        inputValues.clear()
        inputValues.putAll(values)
    }

    private fun findDisplayValue(): String? {
        // Picks the input type with the smallest id, and returns null when the type has no input
        // types or that one has no systemName.
        val inputType = type.inputTypes.minByOrNull {
            it.id
        }
        val systemName = inputType?.systemName
        val value =
            if (inputType == null || systemName == null) null
            else inputValues[systemName]

        return value?.toString()
    }

    private fun createDecimalFormat(): DecimalFormat {
        val round = type.roundPrecision
        if (round != null) {
            val buf = ""
                .padStart(round, '#')
            return DecimalFormat(if (buf.isEmpty()) "#" else "#.$buf")
        }

        return ThreatViewHelper.decimalFormat
    }

    fun computeValueMap(): Double? {
        // Inputs that are missing or not parseable are dropped, so {a="3", b="x"} becomes {a=3.0}
        // before it reaches type.value.
        val values = type.numericalInputTypes.map {
            val systemName = it.systemName
            systemName to inputValues[systemName]?.toString()?.toDoubleOrNull()
        }.mapNotNull {
            val value = it.second
            val systemName = it.first
            if (value == null) null
            else systemName to value
        }.associate { it }

        return type.value(values)
    }

    fun getDisplayValue(): String {
        val displayValue = if (!type.hasExpression()) findDisplayValue() else {
            val value = computeValueMap()
            if (value == null) null else createDecimalFormat().format(value.toDouble())
        }
        // A dash is shown when no value could be found or computed.
        return displayValue ?: "-"
    }

    override fun toString(): String = "ReportMeasurementData(type=$type, isTemplate=$isTemplate)"

    fun getInputValues(): Map<String, Any> {
        // Returns the backing map itself, exposed as read-only.
        return inputValues
    }

    val source: Source
        get() = if (isTemplate) Source.TEMPLATE else Source.USER

    fun getTemplate(): MeasurementTypeTemplateData? {
        return template
    }

    val isInputEmpty: Boolean
        get() = inputValues.isEmpty()

    val isTemplateWithoutInput: Boolean
        get() = isTemplate && isInputEmpty

    enum class Source {
        USER,
        TEMPLATE,
    }
}
