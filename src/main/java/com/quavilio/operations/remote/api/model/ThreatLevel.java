package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Maps server threat level strings to constants; NOT_DEFINED is the fallback Jackson uses for
 * unknown text when the mapper enables that.
 */
public enum ThreatLevel {

    @JsonProperty("low")
    LOW,

    @JsonProperty("mid")
    MID,

    @JsonProperty("high")
    HIGH,

    @JsonEnumDefaultValue
    @JsonProperty("not_defined")
    NOT_DEFINED

}
