/*
 * Shows a growing-degree-day chart card for one field and season by filling the
 * ChartCardBaseFragment hooks. loadChartData asks the view model to load, and getDataSource
 * exposes that view model's live data. preprocessData feeds the chart and hint texts, and showData
 * writes the GDD sum and day count. Field id and season live in the argument bundle, so picking a
 * date rewrites the season there before the base class reacts. All binding-backed getters need
 * onCreateView to have run first.
 */
package com.quavilio.operations.ui.field.gdd

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.AbstractLineChartBinding
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.field.card.base.ChartCardBaseFragment
import com.quavilio.operations.ui.field.card.base.view.MPLineChart
import com.quavilio.operations.ui.field.temperature.TemperatureChartsActivity
import com.cynorix.cropio.R
import units.UnitFormatter
import java.util.Date
import java.util.Locale

class FieldGddTemperatureFragment :
    ChartCardBaseFragment<FieldInfoGddTemperatureLoader.GddTemperatureResult>() {
    private lateinit var binding: AbstractLineChartBinding

    /**
     * Lazy so the view model is requested from this fragment's provider on first use, once the
     * fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(
            FieldGddTemperatureFragmentViewModel::class.java
        )
    }

    /**
     * Read from the arguments on each access, so changes written into the bundle are seen; an
     * absent key reads as 0.
     */
    private val fieldId: Int
        get() = requireArguments().getInt("fieldId")

    private val season: Int
        get() = requireArguments().getInt("season")

    /**
     * The year of the chosen date is written before delegating, so any later loadChartData or
     * onRetryClick uses the new season.
     */
    override fun onDateSelected(date: Date) {
        requireArguments().putInt("season", Utils.getYear(date))
        super.onDateSelected(date)
    }

    override fun loadChartData() {
        viewModel.loadData(fieldId, season)
    }

    override fun getChart(): MPLineChart = binding.chart

    override fun getProgressBar(): ProgressBar = binding.progressBar

    override fun setupChart(chartView: MPLineChart) {
        // A single space as no-data text leaves the chart without a visible message while it has
        // no data.
        chartView.setNoDataText(" ")
        chartView.setBackgroundColorId(R.color.md_white_1000)
        chartView.setChartColorId(
            R.color.temperature_chart_background_color)

        chartView.setSelectedDayLineWithColor(R.color.soil_moisture_third_level_color)
    }

    /**
     * Dashes fill both value slots when the result has an empty series.
     */
    override fun showEmptyState() {
        binding.value.text = "-"
        binding.rightValue.text = "-"
    }

    override fun onRetryClick() {
        val context = requireContext()
        val intent = Intent(context, TemperatureChartsActivity::class.java)
        intent.putExtra("fieldId", fieldId)
        intent.putExtra("season", season)
        context.startActivity(intent)
    }

    override fun getContentView(): FrameLayout = binding.content

    override fun getDataSource() = viewModel.dataLiveData

    override fun getPlaceholderView(): FrameLayout = binding.progress

    override fun isEmptyData(data: FieldInfoGddTemperatureLoader.GddTemperatureResult): Boolean =
        data.dataList.isEmpty()

    override fun preprocessData(data: FieldInfoGddTemperatureLoader.GddTemperatureResult) {
        val tempSeries = data.dataList
        getChart().loadData(tempSeries)
        // The fixed 10.0 goes through UnitFormatter so the hint shows it in the user's temperature
        // unit.
        val temperatureText =
            UnitFormatter.formatTemperature(context, 10.0)
        binding.rightValueHint.text = getString(
            R.string.field_info_temperature_sum_condition,
            temperatureText
        )
        // mode is force-unwrapped, so a result without a mode throws here; the when is exhaustive
        // over both starting modes, so a new mode needs a branch.
        val startingModeTextRes: String = when (data.mode!!) {
            FieldInfoGddTemperatureLoader.StartingMode.SOWING -> getString(R.string.gdd_starting_sowing)
            FieldInfoGddTemperatureLoader.StartingMode.YEAR -> getString(R.string.gdd_starting_year)
        }
        binding.valueHint.text = startingModeTextRes
    }

    override fun showData(data: FieldInfoGddTemperatureLoader.GddTemperatureResult) {
        val unitName = UnitFormatter.getTemperatureUnitName(activity)
        val gddSum = data.gdd
        val daysCount = data.dayCount
        // The sum is truncated by toInt, for example 123.9 shows as 123 followed by the unit name,
        // and is formatted with the default locale.
        binding.value.text = String.format(
            Locale.getDefault(),
            "%d %s",
            gddSum.toInt(),
            unitName
        )
        binding.rightValue.text = daysCount.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chart_gdd,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Writes the same keys the fieldId and season getters read, plus the base fragment's
         * new-instance flag.
         */
        fun newInstance(fieldId: Int, season: Int): FieldGddTemperatureFragment {
            val args = Bundle()
            args.putInt("fieldId", fieldId)
            args.putInt("season", season)
            BaseFragment.putNewInstanceFlag(args)
            val fragment = FieldGddTemperatureFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
