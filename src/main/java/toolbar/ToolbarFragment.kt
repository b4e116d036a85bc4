package toolbar

import androidx.core.view.updatePadding
import view.ClickListener
import view.ViewInsets

/** Insets listener for a toolbar area: pads its view below the status bar when [padTop] is set. */
open class ToolbarFragment(private val padTop: Boolean = true) : ClickListener() {
    override fun onApplyInsets(insets: ViewInsets) {
        if (padTop) view?.updatePadding(top = insets.top)
    }
}
