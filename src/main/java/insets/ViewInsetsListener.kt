package insets

import android.view.View
import androidx.core.view.updatePadding
import com.cynorix.cropio.R
import view.ClickListener
import view.ViewInsets

/** Keeps the last insets of [root] and pads toolbar wrappers below the status bar with them. */
class ViewInsetsListener(private val root: View) : ClickListener() {
    private var lastInsets: ViewInsets? = null

    override fun onApplyInsets(insets: ViewInsets) {
        lastInsets = insets
        applyInsets(root)
    }

    /** Pads the toolbar_wrapper inside [view] (if any) by the last known top inset. */
    fun applyInsets(view: View) {
        val insets = lastInsets ?: return
        view.findViewById<View>(R.id.toolbar_wrapper)?.updatePadding(top = insets.top)
    }
}
