/*
 * Holds today's hourly weather items together with the daily forecast items.
 */
package weather

import com.quavilio.operations.remote.api.model.WeatherDailyItem
import com.quavilio.operations.remote.api.model.WeatherHourlyItem

data class WeatherForecasts(
    val todayWeatherList: List<WeatherHourlyItem>,
    val weatherDailyItems: List<WeatherDailyItem>
)
