package com.quavilio.operations.remote.api.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class containing an ID.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChangedId @JsonCreator constructor(@JsonProperty("id") val id: Int)
