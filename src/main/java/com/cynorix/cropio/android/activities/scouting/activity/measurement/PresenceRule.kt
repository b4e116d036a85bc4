/*
 * Rule that accepts any non-null, non-empty string; Jackson builds it from JSON that must contain
 * a presence key.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PresenceRule @JsonCreator constructor(
    @JsonProperty(value = "presence", required = true) presence: Boolean
) : Rule() {
    override fun isValid(value: String?): Boolean = value?.let { it.length > 0 } ?: false
}
