package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class representing daily weather forecast row
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class WeatherDailyItem {
    /**
     * Forecast date
     */
    @JsonProperty("date")
    var date: String = ""
    /**
     * Weather condition text
     */
    @JsonProperty("condition")
    var condition: String = ""
    /**
     * Max day temperature
     */
    @JsonProperty("high")
    var high: Int = 0
    /**
     * Min day temperature
     */
    @JsonProperty("low")
    var low: Int = 0
    /**
     * Wind speed
     */
    @JsonProperty("wind_speed")
    var windSpeed: Int = 0
    /**
     * Wind direction
     */
    @JsonProperty("wind_direction")
    var windDirection: String = ""
    /**
     * Probability of precipitation
     */
    @JsonProperty("precip_chance")
    var precipitationChance: Int = 0
}
