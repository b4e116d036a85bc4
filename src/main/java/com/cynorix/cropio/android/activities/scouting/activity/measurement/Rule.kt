/*
 * Sealed base for rules built from JSON; unknown keys are ignored, and isValid judges one string.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
sealed class Rule {
    abstract fun isValid(value: String?): Boolean
}
