/*
 * Stores weather for an owning record identified by an id and type pair, keeping current, daily
 * and hourly data as raw JSON strings. Only current data has a parser here. It maps the string
 * into CurrentData and falls back to an all-default instance when parsing fails.
 */
package com.quavilio.operations.remote.api.model

import analytics.Logger
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "weather")
class Weather : Entity() {
    @DatabaseField(columnName = WEATHERABLE_ID, dataType = DataType.INTEGER)
    @JsonProperty(WEATHERABLE_ID)
    var weatherableId: Int = 0

    /**
     * Together with weatherableId, this identifies the owner. TYPE_FIELD_GROUP is one value it can
     * take.
     */
    @DatabaseField(columnName = WEATHERABLE_TYPE, dataType = DataType.STRING)
    @JsonProperty(WEATHERABLE_TYPE)
    var weatherableType: String = ""

    @DatabaseField(columnName = FORECAST_DAILY, dataType = DataType.STRING)
    @JsonProperty(FORECAST_DAILY)
    var forecastDailyJsonCollection: String = ""

    @DatabaseField(columnName = FORECAST_HOURLY, dataType = DataType.STRING)
    @JsonProperty(FORECAST_HOURLY)
    var forecastHourlyJsonCollection: String = ""

    @DatabaseField(columnName = CURRENT_DATA, dataType = DataType.STRING)
    @JsonProperty(CURRENT_DATA)
    var currentData: String = ""

    /**
     * Builds a new ObjectMapper on each call. On a JsonProcessingException it logs the error and
     * returns a CurrentData with temperature and wind speed of 0 and empty condition and
     * direction.
     */
    fun parseCurrentData(): CurrentData {
        return try {
            ObjectMapper().readValue(currentData, CurrentData::class.java)
        } catch (e: JsonProcessingException) {
            Logger.logError(Weather::class.java, e)
            CurrentData()
        }
    }

    /**
     * Unknown keys in the current data JSON are ignored, and missing keys keep their defaults.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class CurrentData {
        @JsonProperty("temperature")
        var temperature: Int = 0

        @JsonProperty("wind_speed")
        var windSpeed: Int = 0

        @JsonProperty("condition")
        var condition: String = ""

        @JsonProperty("wind_direction")
        var windDirection: String = ""
    }


    companion object {
        const val TYPE_FIELD_GROUP: String = "FieldGroup"
        const val WEATHERABLE_ID: String = "weatherable_id"
        const val WEATHERABLE_TYPE: String = "weatherable_type"

        /**
         * These are private, so outside code refers only to the owner keys and the type constant.
         */
        private const val CURRENT_DATA = "current_data"
        private const val FORECAST_DAILY = "forecast_daily"
        private const val FORECAST_HOURLY = "forecast_hourly"
    }
}
