/*
 * Download control made of a circular progress ring with an icon on top. setDownloading sets the
 * icon and the ring's running state together. setProgress passes percent values to the ring. The
 * icon is the click target for the listener the caller supplies.
 */
package com.quavilio.operations.ui.view.satimage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvivel.progress.CircularProgressView
import com.cynorix.cropio.R

class CustomDownloadProgressView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private lateinit var progressBar: CircularProgressView
    lateinit var progressImage: ImageView
    /**
     * The initializer writes the field without calling the setter, so progressImage is not read
     * before init inflates the layout. Later assignments swap the icon, and NONE passes resource
     * 0, which sets no image.
     */
    var indicatorState: IndicatorState = IndicatorState.NONE
        set(value) {
            field = value
            val resId = when (indicatorState) {
                IndicatorState.CANCEL -> R.drawable.ic_clear
                IndicatorState.DOWNLOAD -> R.drawable.ic_arrow
                IndicatorState.NONE -> 0
            }
            progressImage.setImageResource(resId)
        }

    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.download_progress_layout, this)
        progressBar = this.findViewById(R.id.circularProgress)
        progressImage = this.findViewById(R.id.progressImage)
    }

    fun setDownloading(value: Boolean) {
        indicatorState = when (value) {
            true -> IndicatorState.CANCEL
            false -> IndicatorState.DOWNLOAD
        }
        progressBar.progressStarted = value
    }

    fun setProgress(progress: Float) {
        // The input is a percentage, but the ring takes a fraction, so 45 becomes 0.45. Any value
        // above 0 marks the ring as started and 0 stops it. The state is written only when it
        // changes.
        progressBar.progress = progress / 100
        val running = progress > 0.0
        if (progressBar.progressStarted != running) {
            progressBar.progressStarted = running
        }
    }

    fun setProgressClickListener(clickListener : View.OnClickListener) {
        progressImage.setOnClickListener(clickListener)
    }

    enum class IndicatorState {
        CANCEL,
        DOWNLOAD,
        NONE
    }
}
