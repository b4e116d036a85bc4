/*
 * Describes a measurement type whose value is computed from its input fields by an expression. The
 * init block picks out the numerical inputs once. value then uses that to return null unless there
 * are inputs, all of them numerical, one value per input, and a non-blank expression. Equality and
 * hashing rest only on id.
 */
package com.quavilio.operations.ui.scout.report.data.model.measurement

import analytics.Logger
import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.ui.scout.report.measurement.validator.ExpressionEvaluator
import java.io.Serializable

class ReportMeasurementType(
    val humanName: String,
    val systemName: String,
    private val recordType: RecordType,
    val unit: String?,
    val roundPrecision: Int?,
    private val expression: String,
    val inputTypes: List<MeasurementField>,
    val id: Int
) : Serializable {
    val numericalInputTypes: List<MeasurementField>
    private val numericalInputsOnly: Boolean

    init {
        numericalInputTypes = mutableListOf<MeasurementField>().apply {
            inputTypes.forEach { inputType ->
                if (inputType.dataType.isNumerical()) {
                    add(inputType)
                }
            }
        }
        // An empty input list gives false here, though value already returns null for it earlier.
        numericalInputsOnly = inputTypes.isNotEmpty() && numericalInputTypes.size == inputTypes.size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportMeasurementType) return false

        return id == other.id
    }

    fun hasExpression() = expression.isNotBlank()

    override fun hashCode() = id

    fun value(inputValues: Map<String, Double>): Double? {
        // Only the counts are compared, so a map of the right size but with other keys still
        // reaches the evaluator.
        val sameSize = inputTypes.size == inputValues.size

        return if (!sameSize) {
            null
        } else if (inputTypes.isEmpty() || expression.isBlank()) {
            null
        } else {
            if (!numericalInputsOnly) return null
            try {
                ExpressionEvaluator.evaluate(expression, inputValues)
            } catch (e: Exception) {
                acceptFunc { throw e }
                // After acceptFunc, an evaluation failure is logged and value returns null.
                Logger.error(ReportMeasurementType::class.java, e)
                null
            }
        }
    }

    override fun toString(): String {
        return "ReportMeasurementType(humanName='$humanName', systemName='$systemName', id=$id)"
    }
}
