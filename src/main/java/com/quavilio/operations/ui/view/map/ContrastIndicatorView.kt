/*
 * Paints a vertical color scale for a min to max range as stacked strips, with the highest value
 * at the top, and computes evenly spaced label values. Setting minMax redraws the view; with no
 * range it draws nothing and returns no stops.
 */
package com.quavilio.operations.ui.view.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.map.TemperatureColors
import app.util.MapsAndStats

class ContrastIndicatorView(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var minMax: MapsAndStats.MinMax? = null
        set(minMax) {
            field = minMax
            invalidate()
        }

    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    private val segments: Int = 100

    /**
     * Compute values to draw stops on view (in case it's a linear gradient)
     */
    fun computeStops(count: Int): List<Double> {
        // Returns count + 1 values from min up to max: min 0.2, max 1.0 and count 4 give 0.2, 0.4,
        // 0.6, 0.8 and 1.0.
        val minMax = this.minMax ?: return emptyList()

        val range = minMax.max - minMax.min
        val length = range / count

        return (0..count).map { minMax.min + it * length }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        minMax?.let {
            // Integer division gives 1 here, so each strip covers a hundredth of the range and of
            // the height: a 200 px view over 0 to 1 gets 2 px strips that step by 0.01.
            val subRange = 100 / segments
            val subLength = (it.max - it.min) / 100 * subRange
            val subHeight = height / 100f * subRange

            // Default (1 width range) Linear Gradient
            var top = 0.0
            var current = it.max
            // If max is not above min, the loop never runs.
            while (current > it.min) {
                paint.color = TemperatureColors.rainbowColor(current, it.min, it.max)
                canvas.drawRect(0f, top.toFloat(), width.toFloat(), (top + subHeight).toFloat(), paint)

                top += subHeight
                current -= subLength
            }
        }
    }
}
