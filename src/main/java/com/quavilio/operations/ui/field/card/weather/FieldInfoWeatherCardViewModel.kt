/*
 * Builds a WeatherHeader for a field from the local database. It looks up the field's group, loads
 * that group's stored forecast, parses the hourly and daily JSON arrays, and picks today's daily
 * entry. The work runs inside liveDataFromBlock, and the result is delivered through the returned
 * LiveData.
 */
package com.quavilio.operations.ui.field.card.weather

import android.app.Application
import androidx.lifecycle.LiveData
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.Weather
import com.quavilio.operations.remote.api.model.WeatherDailyItem
import com.quavilio.operations.remote.api.model.WeatherHourlyItem
import database.DatabaseProvider
import extensions.isToday
import app.json.JsonUtils
import app.weather.WeatherHeader
import app.util2.DateUtils2
import viewmodel.BaseViewModel
import viewmodel.ResultLiveData
import java.text.SimpleDateFormat
import java.util.Locale

class FieldInfoWeatherCardViewModel(application: Application) : BaseViewModel(application) {

    private fun parseDailyForecasts(weather: Weather): List<WeatherDailyItem> {
        val json = weather.forecastDailyJsonCollection
        // An empty JSON string yields an empty list instead of being parsed.
        return if (json.isEmpty()) arrayListOf() else JsonUtils.stringToList(json, WeatherDailyItem::class.java)
    }

    private fun parseHourlyForecasts(weather: Weather): List<WeatherHourlyItem> {
        val json = weather.forecastHourlyJsonCollection
        return if (json.isEmpty()) arrayListOf() else JsonUtils.stringToList(json, WeatherHourlyItem::class.java)
    }

    private fun isToday(item: WeatherDailyItem): Boolean {
        // Dates must be in year-month-day form. A date that cannot be parsed gives null, so that
        // item never counts as today.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return DateUtils2.parse(item.date, sdf)?.isToday ?: false
    }

    fun getTodayWeather(fieldId: Int): LiveData<WeatherHeader> {
        val liveData = ResultLiveData<WeatherHeader>()
        liveDataFromBlock(liveData) {
            val field = DatabaseProvider.getInstance().fieldDao.getById(fieldId)
            // Forecasts are stored per group, so fields in the same group share one forecast.
            val weather = DatabaseProvider.getInstance().weatherForecastDao.getWeatherByGroupId(field.groupId)
            val hourlyForecasts = parseHourlyForecasts(weather)
            val dailyForecasts = parseDailyForecasts(weather)
            // When no daily entry is for today, a default WeatherDailyItem is used, so the header
            // always gets a today item.
            val todayItem = dailyForecasts.firstOrNull { isToday(it) } ?: WeatherDailyItem()
            WeatherHeader(weather, hourlyForecasts, todayItem)
        }
        return liveData
    }
}
