/*
 * Checks a string against optional with and without regular expressions read from JSON, and Tester
 * runs whichever are set in order. A null value fails without any pattern being tried.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class RegexRule @JsonCreator constructor(
    @JsonProperty(value = "format", required = true) format: Boolean,
    @JsonProperty(value = "format_options", required = true) formatOptions: FormatOptions
) : Rule() {
    class FormatOptions {
        @JsonProperty("with")
        var with: String? = null
            private set

        @JsonProperty("without")
        var without: String? = null
            private set
    }

    val options: FormatOptions = formatOptions

    override fun isValid(value: String?): Boolean = value?.let { nonNullValue ->
        Tester.evaluate {
            with(options) {
                // matches needs the whole string to fit, so pattern \d+ accepts "123" but not
                // "12a"; the pattern is compiled again on every call.
                test(with) { Regex(it).matches(nonNullValue) }
                test(without) { !Regex(it).matches(nonNullValue) }
            }
        }
    } ?: false
}
