package com.quavilio.operations.remote.api.transport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The {"data": ...} envelope the API wraps request and response payloads in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class DataBody<T> {
    @JsonProperty("data")
    var data: T? = null
}
