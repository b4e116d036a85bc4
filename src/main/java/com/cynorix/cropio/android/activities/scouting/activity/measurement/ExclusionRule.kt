/*
 * Represents a Jackson-built rule that accepts a value only when it is not among the exclusion
 * options. The exclusion flag itself is not kept.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ExclusionRule @JsonCreator constructor(
    @JsonProperty(value = "exclusion", required = true)
    exclusion: Boolean,

    @JsonProperty(value = "exclusion_options", required = true)
    exclusionOptions: SetOptions
) : Rule() {

    val options: SetOptions = exclusionOptions

    override fun isValid(value: String?): Boolean {
        // A null value makes let yield null, and null == true is false, so null is rejected.
        return value?.let {
            Tester.evaluate {
                test(options.`in`) { !it.contains(value) }
            }
        } == true
    }
}
