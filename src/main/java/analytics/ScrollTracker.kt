/*
 * Logs one Analytics event the first time a RecyclerView actually moves; attach installs a fresh
 * listener, which removes itself after logging.
 */
package analytics

import androidx.recyclerview.widget.RecyclerView

class ScrollTracker(
        private val eventName: String,
        private val propertyName: String
) : RecyclerView.OnScrollListener() {

    private var tracked = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The event is logged only once per listener
        if (!tracked && (dx != 0 || dy != 0)) {
            // Zero deltas are ignored, and the flag blocks a repeat event even if another callback
            // arrives; the value logged is the default "-".
            tracked = true
            recyclerView.removeOnScrollListener(this)
            AnalyticsTracker.instance().logEvent(eventName, propertyName)
        }
    }

    companion object Factory {
        fun attach(recyclerView: RecyclerView, eventName: String, propertyName: String) {
            recyclerView.addOnScrollListener(ScrollTracker(eventName, propertyName))
        }
    }
}
