/*
 * Groups the current weather with today's hourly and daily items, exposing getters for only the
 * weather and the hourly list.
 */
package app.weather

import com.quavilio.operations.remote.api.model.Weather
import com.quavilio.operations.remote.api.model.WeatherDailyItem
import com.quavilio.operations.remote.api.model.WeatherHourlyItem

data class WeatherHeader(
    private val weather: Weather,
    private val todayWeatherList: List<WeatherHourlyItem>,
    private val todayWeatherDailyItem: WeatherDailyItem,
) {
    fun getTodayWeatherList() = todayWeatherList
    fun getWeather() = weather
}
