package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Maps server threat type strings to constants; DAMAGE_ZONES and TECH_MISTAKE use JSON names that
 * differ from their constant names.
 */
public enum ThreatType {
    @JsonProperty("disease")
    DISEASE,

    @JsonProperty("weed")
    WEED,

    @JsonProperty("insect")
    INSECT,

    @JsonProperty("nematodes")
    NEMATODES,

    @JsonProperty("damaged_area")
    DAMAGE_ZONES,

    @JsonProperty("technological_mistake")
    TECH_MISTAKE,

    @JsonProperty("nutrition_problem")
    NUTRITION_PROBLEM,

    @JsonProperty("other")
    OTHER
}
