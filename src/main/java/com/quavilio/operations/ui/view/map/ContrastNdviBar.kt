/*
 * Card that pairs a ContrastIndicatorView with a column of value labels; assigning minMax hands
 * the range to the indicator and rebuilds the labels from five evenly spaced stops.
 */
package com.quavilio.operations.ui.view.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.util.MapsAndStats
import com.cynorix.cropio.R
import java.util.Locale

/**
 * Contrast color bar with value labels.
 */
class ContrastNdviBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs) {

    private lateinit var indicator: ContrastIndicatorView

    private lateinit var labelsGroup: ViewGroup

    /**
     * No range is stored here; the getter reads it back from the indicator.
     */
    var minMax: MapsAndStats.MinMax?
        get() = indicator.minMax
        set(minMax) {
            indicator.minMax = minMax
            setValues(indicator.computeStops(4))
        }

    init {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet, defStyle: Int) {
        View.inflate(context, R.layout.view_ndvi_contrast_bar, this)

        indicator = findViewById(R.id.contrast_indicator)
        labelsGroup = findViewById(R.id.labels_group)

        // Sample labels, so the layout preview shows text without a real range.
        if (isInEditMode) {
            setValues(listOf(0.0, 1.0, 2.0))
        }
    }

    private fun setValues(steps: List<Double>) {
        labelsGroup.removeAllViews()
        val layoutInflater = LayoutInflater.from(context)
        // The list is reversed so the largest value comes first, matching the indicator's max at
        // the top. A spacer goes between labels but not after the last one: three steps give
        // label, space, label, space, label.
        steps.reversed().forEachIndexed { index, step ->
            val item = layoutInflater.inflate(R.layout.view_ndvi_contrast_bar_text, labelsGroup, false) as TextView
            // Locale.US fixes the decimal point, so 0.5 shows as 0.50.
            item.text = "%.2f".format(Locale.US, step)
            labelsGroup.addView(item)

            if (index != steps.lastIndex) {
                layoutInflater.inflate(R.layout.view_ndvi_contrast_bar_text_space, labelsGroup, true)
            }
        }
    }
}
