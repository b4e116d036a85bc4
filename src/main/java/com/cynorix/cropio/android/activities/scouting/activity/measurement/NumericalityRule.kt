/*
 * Parses numeric validation options from JSON and checks a string against them. isValid turns the
 * value into a Double, adds one Tester check for each option that is set, and lets Tester.evaluate
 * run them in order, stopping at the first failure. A null or non-numeric value fails before any
 * option is read.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class NumericalityRule @JsonCreator constructor(
    @JsonProperty(value = "numericality", required = true) numericality: Boolean,
    @JsonProperty(value = "numericality_options", required = true) numericalityOptions: NumericalityOptions
) : Rule() {
    /**
     * An option left null in the JSON adds no check, and odd, even and onlyInteger also add none
     * when false.
     */
    class NumericalityOptions {
        @JsonProperty("odd")
        var odd: Boolean? = null
            private set

        @JsonProperty("even")
        var even: Boolean? = null
            private set

        @JsonProperty("equal_to")
        var equalTo: Double? = null
            private set

        @JsonProperty("other_than")
        var otherThan: Double? = null
            private set

        @JsonProperty("only_integer")
        var onlyInteger: Boolean? = null
            private set

        @JsonProperty("less_than")
        var lessThan: Double? = null
            private set

        @JsonProperty("greater_than")
        var greaterThan: Double? = null
            private set

        @JsonProperty("less_than_or_equal_to")
        var lessThanOrEqualTo: Double? = null
            private set

        @JsonProperty("greater_than_or_equal_to")
        var greaterThanOrEqualTo: Double? = null
            private set
    }

    val options: NumericalityOptions = numericalityOptions

    override fun isValid(value: String?): Boolean = value?.toDoubleOrNull()?.let { doubleValue ->
        Tester.evaluate {
            with(options) {
                // Tests the raw string, not the Double, so every character must be a digit: "12"
                // passes but "12.0" fails although it parses.
                test(onlyInteger?.takeIf { it }) { value.all(Char::isDigit) }
                test(greaterThan) { doubleValue > it }
                test(greaterThanOrEqualTo) { doubleValue >= it }
                test(equalTo) { doubleValue == it }
                // With lessThan 10 and value "12", 12 < 10 is false, so evaluate returns false and
                // the later checks never run.
                test(lessThan) { doubleValue < it }
                test(lessThanOrEqualTo) { doubleValue <= it }
                test(otherThan) { doubleValue != it }
                // Uses the Double remainder, so "4" gives 4.0 % 2 = 0.0 and passes.
                test(even?.takeIf { it }) { doubleValue % 2 == 0.0 }
                test(odd?.takeIf { it }) { doubleValue % 2 != 0.0 }
            }
        }
    } ?: false
}
