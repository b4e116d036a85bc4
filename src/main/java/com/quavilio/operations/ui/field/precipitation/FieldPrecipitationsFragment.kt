/*
 * Shows a chart card with a field's daily precipitation and three totals: the last seven days, the
 * last thirty days and the time since 1 January. loadChartData asks the view model to load the
 * current field and season, and results arrive through getDataSource. The base class then calls
 * showEmptyState, showData or showStats. Field and season travel in the fragment's arguments,
 * which newInstance fills and onDateSelected rewrites.
 */
package com.quavilio.operations.ui.field.precipitation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.field.card.base.ChartCardBaseFragment
import com.quavilio.operations.ui.field.card.base.view.MPLineChart
import com.cynorix.cropio.R
import app.databinding.ChartCardBaseBinding
import app.ui.fragment.BaseFragment
import java.util.Date
import units.UnitFormatter

class FieldPrecipitationsFragment :
    ChartCardBaseFragment<FieldInfoPrecipitationsMaker.StatsValues>() {

    private lateinit var binding: ChartCardBaseBinding

    /**
     * Scoped to this fragment, so the loaded data survives configuration changes for as long as
     * the fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FieldPrecipitationsFragmentViewModel::class.java)
    }

    companion object {

        fun newInstance(fieldId: Int, season: Int) = FieldPrecipitationsFragment().apply {
            arguments = Bundle().apply {
                putInt("fieldId", fieldId)
                putInt("season", season)
                BaseFragment.putNewInstanceFlag(this)
            }
        }
    }

    /**
     * Both getters read the arguments on every access, so a season written by onDateSelected is
     * seen by the next load.
     */
    private val fieldId: Int
        get() = requireArguments().getInt("fieldId")
    private val season: Int
        get() = requireArguments().getInt("season")

    override fun onDateSelected(date: Date) {
        // The season is set to the year of the chosen date before the base class handles the
        // selection, so picking a date in another year changes which season's data is loaded.
        requireArguments().putInt("season", Utils.getYear(date))
        super.onDateSelected(date)
    }

    override fun loadChartData() {
        viewModel.loadData(fieldId, season)
    }

    override fun getChart(): MPLineChart {
        return binding.chart
    }

    override fun getProgressBar(): ProgressBar {
        return binding.progressBar
    }

    override fun setupChart(chartView: MPLineChart) {
        chartView.setNoDataText(" ")
        chartView.setChartColorId(R.color.precipitation_chart_color)
        chartView.setSelectedDayLineWithColor(R.color.soil_moisture_third_level_color)
    }

    override fun showEmptyState() {
        bindLabels()
        // Dashes replace all three totals when there is no data.
        binding.firstValue.setText("-")
        binding.secondValue.setText("-")
        binding.thirdValue.setText("-")
    }

    override fun onRetryClick() {
        val context = requireContext()
        // Opens the full precipitation charts screen for the same field and season.
        val intent = Intent(context, PrecipitationChartsActivity::class.java)
            .putExtra("fieldId", fieldId)
            .putExtra("season", season)
        context.startActivity(intent)
    }

    override fun getContentView(): FrameLayout {
        return binding.content
    }

    override fun getDataSource(): MutableLiveData<FieldInfoPrecipitationsMaker.StatsValues> {
        return viewModel.data
    }

    override fun getPlaceholderView(): FrameLayout {
        return binding.progress
    }

    override fun isEmptyData(data: FieldInfoPrecipitationsMaker.StatsValues): Boolean {
        // Only the daily list decides emptiness. The totals are derived from it and are all zero
        // when it is empty.
        return data.values.dailyValues.isEmpty()
    }

    override fun showData(data: FieldInfoPrecipitationsMaker.StatsValues) {
        // The title comes from a string resource with the precipitation unit name filled in.
        val progressTitle = getString(R.string.precipitations, UnitFormatter.getPrecipitationUnitName(context))
        binding.title.text = progressTitle

        getChart().loadData(data.values.dailyValues)
    }

    override fun showStats(data: FieldInfoPrecipitationsMaker.StatsValues) {
        bindLabels()

        val (sumThisYear, sumLastWeek, sumLastMonth) = data.stats
        // The value slots follow the label order set in bindLabels: week first, month second, year
        // third.
        binding.firstValue.text = UnitFormatter.formatShort(sumLastWeek)
        binding.secondValue.text = UnitFormatter.formatShort(sumLastMonth)
        binding.thirdValue.text = UnitFormatter.formatShort(sumThisYear)
    }

    private fun bindLabels() {
        binding.titleView.setText(R.string.precipitation_last_seven_days)
        binding.valueView.setText(R.string.precipitation_last_thirty_days)
        binding.rightValueView.setText(R.string.precipitation_from_first_jan)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, and every accessor above depends on it, so none of them may
        // run before onCreateView.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_chart_three_values, container, false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
