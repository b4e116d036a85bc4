/*
 * Represents a Jackson-built rule that accepts a value only when it appears among the inclusion
 * options. The inclusion flag itself is not kept.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class InclusionRule @JsonCreator constructor(
    @JsonProperty(value = "inclusion", required = true)
    inclusion: Boolean,

    @JsonProperty(value = "inclusion_options", required = true)
    inclusionOptions: SetOptions
) : Rule() {

    val options: SetOptions = inclusionOptions

    override fun isValid(value: String?): Boolean {
        return value?.let {
            Tester.evaluate {
                // A null value never reaches this check, because let skips it and the comparison
                // with true yields false.
                test(options.`in`) { it.contains(value) }
            }
        } == true
    }
}
