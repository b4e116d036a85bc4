/*
 * Shows the hourly and daily forecasts for one field. onCreateView inflates the panel with a
 * horizontal hourly list and shows the progress view. onViewCreated asks the activity-scoped
 * WeatherFragmentViewModel for forecasts, and showWeather fills the hourly adapter, the
 * temperature unit title and one inflated row per day. It then hides the progress view and reveals
 * the main frame. The field id comes from the arguments bundle set in newInstance.
 */
package com.quavilio.operations.ui.field.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.WeatherDailyItem
import com.cynorix.cropio.R
import app.databinding.ListItemWeatherDayForecastBinding
import app.databinding.RecyclerPanelBaseBinding
import app.util2.DateUtils2
import app.weather.TodayForecastAdapter
import units.UnitFormatter
import app.util.observeOnce
import weather.toWeatherConditionUiProperty
import weather.WeatherForecasts
import java.util.Locale

class WeatherFragment : Fragment() {

    /**
     * of(activity!!) ties the view model to the host activity, so reading it while detached
     * throws.
     */
    private val viewModel by lazy { ViewModelProviders.of(activity!!).get(WeatherFragmentViewModel::class.java) }

    lateinit var binding: RecyclerPanelBaseBinding

    /**
     * The arguments are read on each access: a missing key yields 0, and a missing bundle throws.
     */
    val fieldId: Int
        get() = arguments!!.getInt("fieldId", 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.bind<RecyclerPanelBaseBinding>(inflater.inflate(R.layout.fragment_weather, container, false))!!

        binding.hourlyForecastList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // The panel stays in the loading state until showWeather swaps these visibilities.
        binding.progress.visibility = View.VISIBLE
        binding.mainFrame.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself, not its view lifecycle, is the owner passed here.
        viewModel.weatherForecasts(fieldId).observeOnce(this, ::showWeather)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Upper-cases the first letter in the language chosen in the settings.
    private fun capitalizeFirstLetter(text: String?): String {
        // Null or empty text gives "". A single character goes through uppercase(), which ignores
        // locale. Longer text gets only its first character uppercased, in the settings language,
        // so "tuesday" becomes "Tuesday".
        if (text != null && text.length >= 1) {
            return if (text.length < 2) {
                text.uppercase()
            } else {
                val locale = Locale(SharedPreferencesHandler.getInstance().language)
                text.substring(0, 1).uppercase(locale) + text.substring(1)
            }
        }
        return ""
    }

    private fun bindDayForecast(dayForecastBinding: ListItemWeatherDayForecastBinding, source: WeatherDailyItem) {
        dayForecastBinding.icon.setImageResource(toWeatherConditionUiProperty(source.condition).iconDrawableId)

        // The value is converted to the display unit and truncated toward zero; the unit name
        // appears only in the title that showWeather sets.
        val tempLow = UnitFormatter.toDisplayTemperature(context, source.low.toDouble()).toInt()
        val tempHigh = UnitFormatter.toDisplayTemperature(context, source.high.toDouble()).toInt()
        dayForecastBinding.tempHigh.text = "${tempHigh}\u00b0"
        dayForecastBinding.tempLow.text = "${tempLow}\u00b0"

        // The ISO date string is reformatted to a weekday name and then capitalized.
        dayForecastBinding.day.text = capitalizeFirstLetter(DateUtils2.reformat(source.date, DateUtils2.isoDateFormat, DateUtils2.weekdayFormat))
        dayForecastBinding.precip.text = "${source.precipitationChance}%"
    }

    private fun addDailyForecasts(items: List<WeatherDailyItem>) {
        items.forEach { item ->
            val itemView = activity!!.layoutInflater.inflate(R.layout.list_item_weather_day_forecast, binding.containerLayout, false)

            DataBindingUtil.bind<ListItemWeatherDayForecastBinding>(itemView)
                ?.let {
                    bindDayForecast(it, item)

                    // Rows are appended, and nothing here clears earlier rows, so each call to
                    // showWeather adds another set.
                    binding.containerLayout.addView(itemView)
                }
        }
    }

    private fun showWeather(weatherForecasts: WeatherForecasts) {
        val hourlyAdapter = TodayForecastAdapter(weatherForecasts.todayWeatherList)
        binding.hourlyForecastList.adapter = hourlyAdapter

        val temperatureUnit = UnitFormatter.getTemperatureUnitName(context)
        // The unit name fills the placeholder in the title string resource.
        val title = getString(R.string.weather_temperature_title, temperatureUnit)
        binding.tempTitle.text = title

        addDailyForecasts(weatherForecasts.weatherDailyItems)

        binding.progress.visibility = View.GONE
        binding.mainFrame.visibility = View.VISIBLE
    }

    companion object {

        fun newInstance(fieldId: Int): WeatherFragment {
            val instance = WeatherFragment()

            val args = Bundle()
            args.putInt("fieldId", fieldId)
            // The key must match the one the fieldId getter reads.
            instance.apply { arguments = args }

            return instance
        }
    }
}
