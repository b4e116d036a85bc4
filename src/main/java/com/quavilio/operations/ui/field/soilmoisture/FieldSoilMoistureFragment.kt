/*
 * Renders a soil-moisture card for one field and season: a line chart plus three averaged values
 * with their range labels, built on the hooks of ChartCardBaseFragment. Field id and season are
 * read from the arguments bundle on every access, so onDateSelected can rewrite the season and
 * later loads or the retry intent pick it up. loadChartData asks the view model to load, and
 * results come back through the LiveData that getDataSource exposes. The binding is created in
 * onCreateView and must exist before onViewCreated styles it and hands over to the base class.
 */
package com.quavilio.operations.ui.field.soilmoisture

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.ui.field.card.base.ChartCardBaseFragment
import com.quavilio.operations.ui.field.card.base.view.MPLineChart
import com.cynorix.cropio.R
import app.databinding.ChartCardBaseBinding
import java.util.Date

class FieldSoilMoistureFragment :
    ChartCardBaseFragment<SoilMoistureLoader.SoilMoistureResult>() {

    private val fieldId: Int
        get() = requireArguments().getInt("fieldId")
    /**
     * A getter rather than a stored value, so a season written by onDateSelected is seen by every
     * later read.
     */
    private val season: Int
        get() = requireArguments().getInt("season")

    /**
     * Created on first use and scoped to this fragment, so the same view model and its data
     * outlive a view rebuild.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FieldSoilMoistureFragmentViewModel::class.java)
    }

    /**
     * A colour resource id, not a resolved colour; it is shared by the chart and the content
     * background.
     */
    private val chartBackgroundColor: Int
        get() = R.color.soil_moisture_chart_background_color

    private fun bindLabels() {
        binding.firstLabel.text = SoilMoistureChartsActivity.getLowRangeLabel(context)
        binding.secondLabel.text = SoilMoistureChartsActivity.getMidRangeLabel(context)
        binding.thirdLabel.text = SoilMoistureChartsActivity.getHighRangeLabel(context)
    }

    // Averages are fractions; they are shown as whole percentages.
    private fun bindValues(data: SoilMoistureLoader.SoilMoistureResult) {
        // The integer conversion truncates, so an average of 0.237 becomes 23.7 and then shows as
        // 23, not 24.
        binding.firstValue.text = (data.firstAverage * 100).toInt().toString()
        binding.secondValue.text = (data.secondAverage * 100).toInt().toString()
        binding.thirdValue.text = (data.thirdAverage * 100).toInt().toString()
    }

    private fun applyColors() {
        binding.title.setTextColor(requireContext().getColorCompat(R.color.soil_moisture_chart_title_color))
        binding.firstValue.setTextColor(requireContext().getColorCompat(R.color.md_white_1000))
        binding.secondValue.setTextColor(requireContext().getColorCompat(R.color.md_white_1000))
        binding.thirdValue.setTextColor(requireContext().getColorCompat(R.color.md_white_1000))
        binding.firstLabel.setTextColor(requireContext().getColorCompat(R.color.md_white_1000))
        binding.secondLabel.setTextColor(requireContext().getColorCompat(R.color.md_white_1000))
        binding.thirdLabel.setTextColor(requireContext().getColorCompat(R.color.md_white_1000))
    }

    override fun onDateSelected(date: Date) {
        // Stores the year of the picked date before calling super, so anything super triggers
        // reads the new season; a date in 2021 gives season 2021.
        requireArguments().putInt("season", Utils.getYear(date))

        super.onDateSelected(date)
    }

    override fun loadChartData() {
        viewModel.loadData(fieldId, season)
    }

    override fun getChart(): MPLineChart = binding.chart

    override fun getProgressBar(): ProgressBar = binding.progressBar

    override fun setupChart(chartView: MPLineChart) {
        // A single space keeps the chart from showing readable no-data text.
        chartView.setNoDataText(" ")
        chartView.setBackgroundColorId(chartBackgroundColor)
        chartView.setChartColorId(R.color.soil_moisture_chart_color)
        chartView.setSelectedDayLineWithColor(R.color.md_white_1000)

    }

    /**
     * Labels are still bound when there is no data, and each value shows a dash instead.
     */
    override fun showEmptyState() = bindLabels().also {
        binding.firstValue.text = "-"
        binding.secondValue.text = "-"
        binding.thirdValue.text = "-"
    }

    /**
     * Opens the full soil moisture charts screen for the current field and season instead of
     * reloading in place.
     */
    override fun onRetryClick() {
        val ctx = requireContext()
        val intent = Intent(ctx, SoilMoistureChartsActivity::class.java).apply {
            putExtra("fieldId", fieldId)
            putExtra("season", season)
        }
        ctx.startActivity(intent)
    }

    override fun getContentView() = binding.content

    override fun getDataSource() = viewModel.data

    override fun getPlaceholderView() = binding.progress

    /**
     * Only the first series is checked, so a result whose first series is empty counts as empty
     * whatever its averages hold.
     */
    override fun isEmptyData(data: SoilMoistureLoader.SoilMoistureResult) = data.firstSeries.isEmpty()

    /**
     * Accessing this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChartCardBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chart_three_values, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colours and title are applied before super.onViewCreated, so they are in place before
        // the base class starts its own setup.
        applyColors()

        binding.title.setText(R.string.field_info_soil_moisture_title)
        getContentView().setBackgroundResource(chartBackgroundColor)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showData(data: SoilMoistureLoader.SoilMoistureResult) {
        // Only the first series is drawn on the chart.
        getChart().loadData(data.firstSeries)
    }

    override fun showStats(data: SoilMoistureLoader.SoilMoistureResult) = bindLabels().also { bindValues(data) }

    companion object {

        /**
         * Saves both ids under the keys the fieldId and season getters read.
         */
        fun newInstance(fieldId: Int, season: Int): FieldSoilMoistureFragment {
            val bundle = Bundle().apply {
                putInt("fieldId", fieldId)
                putInt("season", season)

                BaseFragment.putNewInstanceFlag(this)
            }
            return FieldSoilMoistureFragment().apply { arguments = bundle }
        }
    }
}
