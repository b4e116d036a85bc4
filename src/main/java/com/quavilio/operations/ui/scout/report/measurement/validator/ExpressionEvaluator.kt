package com.quavilio.operations.ui.scout.report.measurement.validator

import android.util.Log
import com.quavilio.operations.common.utils.acceptFunc

object ExpressionEvaluator {

    private fun parse(expression: String): Double = ExpressionParser(expression).parse()

    fun evaluate(expression: String, variables: Map<String, Double>): Double {
        // Each key is replaced only as a whole word, so with x=2.0 "x*xy" becomes "(2.0)*xy".
        val parsed = variables.entries.fold(expression) { acc, (k, v) -> acc.replace(Regex("\\b$k\\b"), "(${v.toBigDecimal().toPlainString()})") }
        acceptFunc { Log.d("ExpressionEvaluator", "Processing '$expression' -> '$parsed'") }
        return parse(parsed)
    }

}
