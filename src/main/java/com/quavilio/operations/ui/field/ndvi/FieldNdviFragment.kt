/*
 * Shows the NDVI line chart card for one field and season, filling in the hooks that
 * ChartCardBaseFragment calls. Field id and season live in the fragment arguments and are reread
 * on each access, so a season changed by date selection flows into later loads and into the retry
 * intent. The chart data comes from the fragment-scoped view model: loadChartData asks it to load,
 * and getDataSource hands back the same ndviData it fills. The binding is created in onCreateView,
 * so every view accessor relies on that having run first.
 */
package com.quavilio.operations.ui.field.ndvi

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.databinding.FieldChartCardBinding
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.ui.field.card.base.ChartCardBaseFragment
import com.quavilio.operations.ui.field.card.base.view.MPLineChart
import com.quavilio.operations.ui.field.ndvi.FieldNdviModels.NdviChartData
import com.cynorix.cropio.R
import java.util.Date
import java.util.Locale

class FieldNdviFragment : ChartCardBaseFragment<NdviChartData>() {

    companion object Factory {

        /**
         * The bundle keys must match those read by the fieldId and season getters, which fail if
         * the arguments are absent.
         */
        fun newInstance(fieldId: Int, season: Int): FieldNdviFragment {
            val bundle = Bundle()
            bundle.putInt("fieldId", fieldId)
            bundle.putInt("season", season)
            BaseFragment.putNewInstanceFlag(bundle)

            val fragment = FieldNdviFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FieldChartCardBinding

    private val fieldId
        get() = requireArguments().getInt("fieldId")

    private val season
        get() = requireArguments().getInt("season")

    private fun setTextColorFromRes(view: TextView, @ColorRes colorRes: Int) {
        val context = requireContext()
        view.setTextColor(context.getColorCompat(colorRes))
    }

    /**
     * The year is stored before calling super so that any later read of season, in loadChartData
     * or onRetryClick, uses the selected date's year instead of the one given to newInstance.
     */
    override fun onDateSelected(date: Date) {
        requireArguments().putInt("season", Utils.getYear(date))
        super.onDateSelected(date)
    }

    private val chartBackgroundColor = R.color.vegetation_chart_background_color

    /**
     * Scoped to this fragment, so loadChartData and getDataSource reach the same instance and the
     * same ndviData.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FieldNdviFragmentViewModel::class.java)
    }

    override fun loadChartData() {
        viewModel.loadData(fieldId, season)
    }

    override fun getChart(): MPLineChart {
        return binding.chart
    }

    /**
     * Falls back to the all groups label when no group title is stored.
     */
    private val selectedGroupName: String
        get() {
            val selectedGroupTitle = SharedPreferencesHandler.getInstance().title
            return if (selectedGroupTitle.isEmpty()) {
                resources.getString(R.string.all_groups)
            } else {
                selectedGroupTitle
            }
        }

    override fun setupChart(chart: MPLineChart) {
        chart.setNoDataText(" ")
        chart.setBackgroundColorId(chartBackgroundColor)
        chart.setChartColorId(R.color.vegetation_chart_color)
        chart.setSelectedDayLineWithColor(R.color.md_white_1000)
    }

    override fun showEmptyState() {
        binding.value.text = "-"
        binding.rightValue.text = "-"
    }

    /**
     * Retrying opens VegetationChartsActivity for the same field and current season rather than
     * reloading in place.
     */
    override fun onRetryClick() {
        val context = requireContext()
        val intent = Intent(context, VegetationChartsActivity::class.java)
        intent.putExtra("fieldId", fieldId)
        intent.putExtra("season", season)
        context.startActivity(intent)
    }

    override fun getContentView(): FrameLayout {
        return binding.content
    }

    override fun getDataSource(): MutableLiveData<NdviChartData> {
        return viewModel.getNdviData()
    }

    override fun getProgressBar(): ProgressBar {
        return binding.progressBar
    }

    override fun getPlaceholderView(): FrameLayout {
        return binding.progress
    }

    override fun isEmptyData(data: NdviChartData): Boolean {
        return data.points.isEmpty()
    }

    @SuppressLint("DefaultLocale")
    override fun preprocessData(data:  NdviChartData) {
        getChart().loadData(data.points)
        binding.rightValueHint.text = selectedGroupName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chart_ndvi, container, false)
        return binding.root
    }

    /**
     * Views are colored before super.onViewCreated runs, and refresh() is called last, once the
     * base setup is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.setText(R.string.field_charts_name)
        setTextColorFromRes(binding.title, R.color.vegetation_chart_title_color)
        setTextColorFromRes(binding.value, R.color.md_white_1000)
        setTextColorFromRes(binding.rightValue, R.color.md_white_1000)
        setTextColorFromRes(binding.rightValueHint, R.color.md_white_1000)
        getContentView().setBackgroundResource(chartBackgroundColor)
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    @SuppressLint("DefaultLocale")
    override fun showData(data: NdviChartData) {
        // Two decimals in the default locale, so 0.456 shows as 0.46, or 0,46 where a comma is the
        // decimal separator; the right value shows a dash when no crop name is set.
        binding.value.text = String.format(Locale.getDefault(), "%.2f", data.value)
        binding.rightValue.text =
                if (data.cropName.isEmpty()) "-"
                else String.format(Locale.getDefault(), "%.2f", data.clusterValue)
    }

}
