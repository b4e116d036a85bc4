/*
 * Represents a Jackson-built rule that rejects a null value unless allow_nil is true; any non-null
 * value passes.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AllowNullRule @JsonCreator constructor(
    @JsonProperty(value = "allow_nil", required = true)
    private val allowNull: Boolean
) : Rule() {
    override fun isValid(value: String?): Boolean {
        return allowNull || value != null
    }
}
