/*
 * Binds a fixed list of hourly forecast items to rows that show the hour, the temperature and a
 * condition icon. onBindViewHolder converts each temperature to the display unit and truncates it
 * to a whole number. formatTemperature then styles it so the degree sign is smaller and raised by
 * BaselineShiftSpan. The list is taken at construction and never changed here, so getItemCount is
 * fixed.
 */
package app.weather

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.remote.api.model.WeatherHourlyItem
import com.cynorix.cropio.R
import units.UnitFormatter
import app.util2.DateUtils2
import weather.toWeatherConditionUiProperty

class TodayForecastAdapter(private val items: List<WeatherHourlyItem>) : RecyclerView.Adapter<TodayForecastAdapter.ForecastViewHolder>() {


    /**
     * For t = 21 the text is "21°": the span over 0..2 leaves the digits at full size, and the
     * spans over 2..3 raise the degree sign and scale it to 80%. For -5, the minus sign falls
     * inside the digit span.
     */
    private fun formatTemperature(context: Context, t: Int): SpannableString {
        val tempStr = t.toString() // без °
        val prefix = SpannableString("$tempStr°")
        prefix.setSpan(
            RelativeSizeSpan(1f), 0, tempStr.length,
            0
        )
        // raises the degree sign above the baseline
        prefix.setSpan(
            BaselineShiftSpan(0.2), tempStr.length, "$tempStr°".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        prefix.setSpan(
            RelativeSizeSpan(0.8f), tempStr.length, "$tempStr°".length,
            0
        )
        return prefix
    }

    inner class ForecastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.forecast_time)
        val temperatureView: TextView = itemView.findViewById(R.id.forecast_temperature)
        val conditionIcon: ImageView = itemView.findViewById(R.id.weather_condition_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_today_forecast, parent, false)
        return ForecastViewHolder(view)
    }

    override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {
        val context = holder.temperatureView.context
        val weatherItem = items[position]
        // toInt truncates toward zero, so 21.7 shows as 21 and -3.6 shows as -3.
        val t = UnitFormatter.toDisplayTemperature(context, weatherItem.temperature.toDouble()).toInt()

        val tempStr = formatTemperature(context, t)

        holder.temperatureView.text = tempStr

        val condition = toWeatherConditionUiProperty(weatherItem.condition)
        holder.conditionIcon.setImageResource(condition.iconDrawableId)

        // forecastTime is parsed with isoDateTimeZoneFormat and written out again with
        // hour12Format.
        val formattedTime = DateUtils2.reformat(
            weatherItem.forecastTime,
            DateUtils2.isoDateTimeZoneFormat, DateUtils2.hour12Format
        )

        holder.timeView.text = formattedTime
    }

    override fun getItemCount(): Int = items.size


    /**
     * Paint ascent is negative, so adding ascent times a positive ratio moves the baseline up;
     * with 0.2 the text rises by a fifth of the ascent. The shift is applied in both measure and
     * draw so that the measured line matches the drawn one, and += keeps any shift already set.
     */
    private inner class BaselineShiftSpan(
        private val ratio: Double,
    ) : MetricAffectingSpan() {

        override fun updateDrawState(paint: TextPaint) {
            paint.baselineShift += (paint.ascent() * ratio).toInt()
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.baselineShift += (paint.ascent() * ratio).toInt()
        }
    }
}
