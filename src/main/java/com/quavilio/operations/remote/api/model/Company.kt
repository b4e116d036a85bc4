/*
 * Immutable, serializable company record read from JSON; unknown keys are ignored, and absent keys
 * leave id at 0 and the strings empty.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Company(
        @field:JsonProperty("id")
        val id: Int = 0,

        @field:JsonProperty("tenant")
        val tenant: String = "",

        @field:JsonProperty("country")
        val country: String = ""
) : Serializable
