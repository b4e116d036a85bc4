/*
 * Holds a label and value pair read from JSON, ignoring unknown keys, defaulting both to empty
 * strings, and Serializable for Java serialization.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class SelectableItem(
    @field:JsonProperty("label")
    val label: String = "",
    @field:JsonProperty("value")
    val value: String = "",
    ) : Serializable
