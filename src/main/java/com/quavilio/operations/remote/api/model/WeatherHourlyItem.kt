package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class representing a single hourly weather forecast row
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class WeatherHourlyItem {
    /**
     * Forecast time
     */
    @JsonProperty("time")
    var forecastTime: String = ""
    /**
     * Weather condition text
     */
    @JsonProperty("condition")
    var condition: String = ""
    /**
     * Temperature
     */
    @JsonProperty("temperature")
    var temperature: Int = 0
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
}
