/*
 * Base for a card fragment that draws a line chart from one observed data source. Subclasses
 * supply the views, the source and the drawing code. onViewCreated wires these up and starts
 * observing, and each value that arrives goes through bindData, which shows either the data or the
 * empty state. A date change or refresh shows the loading placeholder again and calls
 * loadChartData, and the card keeps that look until the source emits again.
 */
package com.quavilio.operations.ui.field.card.base

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.ui.fragment.BaseFragment
import app.util.observeData
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.card.base.view.MPLineChart
import com.cynorix.cropio.R
import java.util.Date

abstract class ChartCardBaseFragment<T : Any> : UpdatableFragment() {

    protected abstract fun getProgressBar(): ProgressBar

    protected abstract fun getChart(): MPLineChart

    protected abstract fun getContentView(): View

    protected abstract fun getPlaceholderView(): View

    protected abstract fun getDataSource(): LiveData<T>

    override fun onDateSelected(date: Date) {
        super.onDateSelected(date)
        reload()
    }

    /**
     * Hides the fragment's whole root view; the next bindData makes it visible again.
     */
    fun hideContent() {
        requireView().visibility = View.GONE
    }

    fun refresh() {
        showLoading()
        loadChartData()
    }

    protected abstract fun isEmptyData(data: T): Boolean
    protected abstract fun showEmptyState()

    protected abstract fun onRetryClick()


    /**
     * INVISIBLE rather than GONE keeps the content's space in the layout while the placeholder is
     * shown.
     */
    protected open fun showLoading(){
        getPlaceholderView().visibility = View.VISIBLE
        getContentView().visibility = View.INVISIBLE
    }

    protected abstract fun showData(data: T)
    protected open fun preprocessData(data: T) {}

    /** Shows the figures that go with the data (totals, averages) next to the chart. */
    protected open fun showStats(data: T) {}
    protected abstract fun setupChart(chart: MPLineChart)
    protected abstract fun loadChartData()



    fun reload() {
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.checkNewInstance(this)
        tintProgressBar()
        setupChart(getChart())
        getContentView().setOnClickListener { onRetryClick() }

        // The placeholder stays up until the first value reaches bindData.
        showLoading()
        getDataSource().observeData(this, ::bindData)
    }


    /**
     * preprocessData runs before the empty check, so it sees every value, empty or not.
     */
    private fun bindData(data: T) {
        preprocessData(data)
        if (!isEmptyData(data)) {
            showData(data)
            showStats(data)
        } else
            showEmptyState()

        // Runs for both branches, and also undoes hideContent by making the root visible.
        requireView().visibility = View.VISIBLE
        getPlaceholderView().visibility = View.GONE
        getContentView().visibility = View.VISIBLE
    }

    private fun tintProgressBar() {
        val color = ContextCompat.getColor(requireContext(), R.color.accent)
        getProgressBar().indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
