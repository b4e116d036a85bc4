/*
 * Represents a Jackson-built rule that reads length options from JSON, where both "length" and
 * "length_options" are required. The boolean length flag is not stored.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LengthRule @JsonCreator constructor(
    @JsonProperty(value = "length", required = true)
    length: Boolean,

    @JsonProperty(value = "length_options", required = true)
    lengthOptions: LengthOptions
) : Rule() {

    // Assigned from the constructor
    var options: LengthOptions? = lengthOptions
        private set

    override fun isValid(value: String?): Boolean {
        // A null value short-circuits to false through let and the comparison with true.
        return value?.let {
            Tester.evaluate {
                options!!
            }
        } == true
    }

    class LengthOptions()
}
