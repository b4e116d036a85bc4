/*
 * Shows one field's current weather and today's hourly forecast in a card, fetching new data
 * through a background service when the stored update time is more than an hour old.
 * refreshWeatherCard runs when the view is created and when the group changes. It shows a loading
 * state, then either starts the service and waits for the LOAD_WEATHER broadcast, or reads the
 * data straight from the shared view model. The broadcast's status flag decides between saving the
 * update time and loading, or hiding the card. onDataReady fills every view in the binding, so the
 * binding must be set in onCreateView before any refresh runs.
 */
package com.quavilio.operations.ui.field.card.weather

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ScrollTracker
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.service.weather.WeatherFetchService
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.weather.WeatherActivity
import com.quavilio.operations.ui.field.weather.WeatherDialogActivity
import com.cynorix.cropio.R
import app.databinding.ForecastBinding2
import app.util.observeOnce
import receiver.ActionReceiver
import units.UnitFormatter
import app.util2.DateUtils2
import weather.toWeatherConditionUiProperty
import app.weather.TodayForecastAdapter
import app.weather.WeatherHeader

class FieldInfoWeatherCardFragment : UpdatableFragment() {
    /**
     * Scoped to the host activity, so fragments in the same activity share this instance.
     */
    private val _viewModel: FieldInfoWeatherCardViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(FieldInfoWeatherCardViewModel::class.java)
    }
    lateinit var binding: ForecastBinding2

    private val weatherReceiver: ActionReceiver = object : ActionReceiver("com.cynorix.action.LOAD_WEATHER") {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            if (intent.action == "com.cynorix.action.LOAD_WEATHER") {
                // A broadcast without the status extra counts as a failure and hides the card.
                val status = intent.getBooleanExtra("status", false)
                if (status) {
                    // The update time is saved before loading, so a refresh within the next hour
                    // reads from the view model instead of starting another fetch.
                    SharedPreferencesHandler.getInstance().saveLastWeatherUpdateTime()
                    loadDataFromViewModel()
                } else hideWeatherCard()
            }
        }
    }

    // Shifts the spanned text up by a share of the font ascent.
    private inner class BaselineShiftSpan(private var mRatio: Double) : MetricAffectingSpan() {
        override fun updateDrawState(tp: TextPaint) {
            // The ascent is negative, so a positive ratio raises the text. For example, an ascent
            // of -20 with a ratio of 0.4 shifts it by -8 px. The draw and measure states get the
            // same shift, so the measured layout matches what is drawn.
            tp.baselineShift += (tp.ascent() * mRatio).toInt()
        }

        override fun updateMeasureState(tp: TextPaint) {
            tp.baselineShift += (tp.ascent() * mRatio).toInt()
        }
    }

    override fun onGroupUpdated() {
        super.onGroupUpdated()
        refreshWeatherCard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The double-bang assumes the inflated layout is a data-binding layout; otherwise bind
        // returns null and this throws.
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_field_info_weather, container, false)
        )!!
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.forecastList.layoutManager = manager
        ScrollTracker.attach(binding.forecastList, "field_activity", "weather_forecast_card_scrolled")
        tintLoadProgress()
        // This is paired with the unregister call in onDestroy.
        weatherReceiver.register(requireContext())
        binding.weatherCard.setOnClickListener {
            // The isTablet resource chooses between the dialog-style weather screen and the
            // full-screen one.
            if (resources.getBoolean(R.bool.isTablet))
                WeatherDialogActivity.start(requireContext(), fieldId)
            else
                WeatherActivity.start(requireContext(), fieldId)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        weatherReceiver.unregister(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshWeatherCard()
    }

    /**
     * This is read from the arguments set by newInstance and falls back to 0 when the argument is
     * absent.
     */
    val fieldId: Int
        get() = requireArguments().getInt(FIELD_ID, 0)

    // Stale data triggers a fetch through the service; fresh data is read from the view model.
    private fun refreshWeatherCard() {
        // The card stays in this loading state until onDataReady or hideWeatherCard runs.
        showLoadingState()
        if (isWeatherStale()) {
            val success = startWeatherService()
            // If the service started, the card keeps loading until the broadcast arrives.
            if (!success) hideWeatherCard()
        } else loadDataFromViewModel()
    }

    fun showLoadingState() {
        binding.weatherCard.visibility = View.VISIBLE
        // A neutral background is shown until onDataReady sets the colour for the weather
        // condition.
        binding.weatherBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_view_no_data))
        binding.weatherLoadHolder.visibility = View.VISIBLE
    }

    private fun hideWeatherCard() { binding.weatherCard.visibility = View.GONE }

    private fun loadDataFromViewModel() {
        _viewModel.getTodayWeather(fieldId).observeOnce(this, ::onDataReady)
    }

    private fun onDataReady(header: WeatherHeader) {
        val currentData = header.getWeather().parseCurrentData()
        val weatherStatus = toWeatherConditionUiProperty(currentData.condition)

        binding.weatherBackground.setBackgroundColor(
            ContextCompat.getColor(requireContext(), weatherStatus.colorId)
        )
        binding.weatherLoadHolder.visibility = View.GONE
        binding.weatherIcon.setImageResource(weatherStatus.iconDrawableId)

        // The temperature is converted to the display unit and then truncated toward zero, so 21.7
        // becomes 21.
        val currentTemperature = UnitFormatter.toDisplayTemperature(context, currentData.temperature.toDouble()).toInt()
        val formattedTemperature = buildTemperatureText(currentTemperature)
        val currentDate = DateUtils2.format(DateUtils2.now(), DateUtils2.weekdayDayMonthFormat)

        // The date is the current device date, not the date of the forecast.
        binding.temperatureDate.text = "$formattedTemperature, $currentDate"

        val windSpeed = UnitFormatter.getSpeedValue(context, currentData.windSpeed.toDouble())
        val unit = UnitFormatter.getSpeedUnitText(context)

        binding.windSpeed.text = "$windSpeed $unit"
        binding.windDirection.rotation = getWindDirection(currentData.windDirection)
        binding.forecastList.adapter = TodayForecastAdapter(header.getTodayWeatherList())
    }

    /**
     * The digits keep their normal size, and the degree sign is drawn at half size and raised by
     * 0.4 of the ascent. For example, 21 becomes "21°", with spans over 0..2 for the digits and
     * 2..3 for the sign.
     */
    private fun buildTemperatureText(temperature: Int): SpannableString {
        val tempStr = temperature.toString()
        val infoSpan = SpannableString("$tempStr°")
        infoSpan.setSpan(RelativeSizeSpan(1f), 0, tempStr.length, 0)
        infoSpan.setSpan(BaselineShiftSpan(0.4), tempStr.length, tempStr.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        infoSpan.setSpan(RelativeSizeSpan(0.5f), tempStr.length, tempStr.length + 1, 0)
        return infoSpan
    }

    private fun startWeatherService(): Boolean {
        // A null activity means the fragment is detached, so no service is started and the caller
        // hides the card.
        if (activity == null) return false
        WeatherFetchService.start(requireContext())
        return true
    }

    private fun isWeatherStale(): Boolean {
        val lastUpdateDate = SharedPreferencesHandler.getInstance().lastUpdateTime
        val currentDate = DateUtils2.now()
        // The data is stale only when more than one hour has passed since the saved update;
        // exactly one hour still counts as fresh.
        return currentDate.time - lastUpdateDate.time > DateUtils.HOUR_IN_MILLIS
    }

    /**
     * Each direction maps to its compass bearing plus 180 degrees: N (0) gives 180f, E (90) gives
     * 270f and SW (225) gives 45f. Any other string, such as NNE, falls back to 0f, the same as S.
     */
    private fun getWindDirection(dirStr: String): Float {
        return when (dirStr) {
            "N" -> 180f
            "E" -> 270f
            "S" -> 0f
            "W" -> 90f
            "NE" -> 225f
            "NW" -> 135f
            "SE" -> 315f
            "SW" -> 45f
            else -> 0f
        }
    }

    private fun tintLoadProgress() {
        val accentColor = ContextCompat.getColor(requireContext(), R.color.accent)
        // SRC_IN replaces the spinner's colours with the accent colour while keeping its alpha
        // shape.
        binding.loadProgressBar.indeterminateDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
    }

    companion object {
        private const val FIELD_ID = "fieldId"

        /**
         * The field id goes into the arguments so that fieldId can read it back whenever it is
         * needed.
         */
        fun newInstance(fieldId: Int): FieldInfoWeatherCardFragment {
            val fragment = FieldInfoWeatherCardFragment()
            val args = Bundle()
            args.putInt(FIELD_ID, fieldId)
            fragment.arguments = args
            return fragment
        }
    }
}
