/*
 * Loads the forecast lists for a field. The field id is resolved to its group, and the group's
 * stored Weather row is read. Its hourly and daily JSON strings are parsed into item lists and
 * wrapped in WeatherForecasts. The result is delivered through the LiveData passed to
 * AsyncLiveDataUtils.postAsync.
 */
package com.quavilio.operations.ui.field.weather

import android.app.Application
import androidx.lifecycle.LiveData
import app.async.AsyncLiveDataUtils
import com.quavilio.operations.remote.api.model.Weather
import com.quavilio.operations.remote.api.model.WeatherDailyItem
import com.quavilio.operations.remote.api.model.WeatherHourlyItem
import database.DatabaseProvider
import app.json.JsonUtils
import viewmodel.BaseViewModel
import viewmodel.ResultLiveData
import weather.WeatherForecasts

class WeatherFragmentViewModel(application: Application) : BaseViewModel(application) {

    fun weatherForecasts(fieldId: Int): LiveData<WeatherForecasts> {
        val liveData = ResultLiveData<WeatherForecasts>()
        AsyncLiveDataUtils.postAsync(liveData) {
            val groupId = DatabaseProvider.getDatabase().fieldDao.getById(fieldId).groupId

            val source = DatabaseProvider.getDatabase().weatherForecastDao.getWeatherByGroupId(groupId)
            // Both parses run on the same Weather row, so the hourly and daily lists come from one
            // stored forecast.
            val hourlyList = source.parseHourlyForecasts()
            val dailyList = source.parseDailyForecasts()

            WeatherForecasts(hourlyList, dailyList)
        }
        return liveData
    }

    private fun Weather.parseDailyForecasts(): List<WeatherDailyItem> {
        val dailyJson = this.forecastDailyJsonCollection

        // An empty string returns an empty list at once, so JsonUtils only ever receives non-empty
        // text.
        return if (dailyJson.isEmpty())
            mutableListOf()
        else
            JsonUtils.stringToList(dailyJson, WeatherDailyItem::class.java)
    }

    private fun Weather.parseHourlyForecasts(): List<WeatherHourlyItem> {
        val hourlyJson = this.forecastHourlyJsonCollection

        // The same empty-string rule applies here as in the daily parse.
        return if (hourlyJson.isEmpty())
            mutableListOf()
        else
            JsonUtils.stringToList(hourlyJson, WeatherHourlyItem::class.java)
    }
}
