/*
 * Builds the header data for the weather screen. The field id is resolved to its group, and the
 * group's stored forecast gives the current conditions. These become a WeatherTitle with a styled
 * temperature-and-date title, a condition icon and color, a wind arrow angle and wind speed text.
 * The result is delivered through the LiveData that is handed to AsyncLiveDataUtils.postAsync.
 */
package com.quavilio.operations.ui.field.weather

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.LiveData
import app.async.AsyncLiveDataUtils
import com.quavilio.operations.CropioApplication
import database.DatabaseProvider
import app.util2.DateUtils2
import units.UnitFormatter
import viewmodel.BaseViewModel
import viewmodel.ResultLiveData
import weather.toWeatherConditionUiProperty
import weather.WeatherTitle

class WeatherActivityViewModel(application: Application) : BaseViewModel(application) {

    fun todayWeatherTitle(fieldId: Int): LiveData<WeatherTitle> {
        val liveData = ResultLiveData<WeatherTitle>()
        // The WeatherTitle, as the block's last expression, is the value posted, and all database
        // reads happen inside the block.
        AsyncLiveDataUtils.postAsync(liveData) {
            val context = CropioApplication.appContext

            val groupId = DatabaseProvider.getDatabase().fieldDao.getById(fieldId).groupId

            val todayData = DatabaseProvider.getDatabase().weatherForecastDao.getWeatherByGroupId(groupId).parseCurrentData()

            // toInt truncates toward zero, so a converted 23.7 shows as 23 and -0.6 shows as 0.
            val temperatureFormatted = UnitFormatter.toDisplayTemperature(context, todayData.temperature.toDouble()).toInt()
            val temperatureText = formattedTemperatureText(temperatureFormatted)
            val nowDateText = DateUtils2.format(DateUtils2.now(), DateUtils2.weekdayDayMonthFormat)
            // For example, a styled "23°" followed by ", " and today's date in the
            // weekday-day-month pattern.
            val titleText = "$temperatureText, $nowDateText"

            val conditionProperty = toWeatherConditionUiProperty(todayData.condition)
            val windAngle = directionToDegrees(todayData.windDirection)
            val windSpeedText = "${UnitFormatter.getSpeedValue(context, todayData.windSpeed.toDouble())} ${UnitFormatter.getSpeedUnitText(context)}"

            WeatherTitle(titleText, conditionProperty, windAngle, windSpeedText)
        }
        return liveData
    }

    // The degree sign is shrunk and raised above the baseline.
    private fun formattedTemperatureText(temperature: Int): SpannableString {
        val temperatureString = "$temperature"
        return SpannableString("$temperatureString\u00b0")
            .apply {
                // For 23 the digits span 0..2 and the degree sign spans 2..3; the indices come
                // from the string length, so a value like "-5" still covers the minus sign and
                // digits.
                setSpan(RelativeSizeSpan(1f), 0, temperatureString.length, 0)
                setSpan(ScaleSpan(.4), temperatureString.length, temperatureString.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(RelativeSizeSpan(.5f), temperatureString.length, temperatureString.length + 1, 0)
            }
    }

    /**
     * Android reports ascent as a negative number, so adding ascent times scale to baselineShift
     * moves the text up. Measure and draw get the same shift, so layout and painting agree.
     */
    private class ScaleSpan(private val scale: Double) : MetricAffectingSpan() {
        override fun updateMeasureState(textPaint: TextPaint) =
            run { textPaint.baselineShift += (textPaint.ascent() * scale).toInt() }

        override fun updateDrawState(textPaint: TextPaint) =
            run { textPaint.baselineShift += (textPaint.ascent() * scale).toInt() }
    }

    // Rotation of the wind arrow for a compass direction.
    private fun directionToDegrees(direction: String): Float {
        // Each direction maps to its compass bearing plus 180, modulo 360: NE 45 becomes 225 and S
        // 180 becomes 0. Any other string, including lowercase, falls back to 0, the same as "S".
        return when(direction) {
            "N" -> 180f
            "NE" -> 225f
            "E" -> 270f
            "SE" -> 315f
            "S" -> 0f
            "SW" -> 45f
            "W" -> 90f
            "NW" -> 135f
            else -> 0f
        }
    }
}
