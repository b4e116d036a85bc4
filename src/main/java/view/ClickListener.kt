package view

import android.view.View

/**
 * Reacts to the window insets delivered to the view it is bound to (see [ViewUtils]); the insets
 * still reach the view's children.
 */
abstract class ClickListener {
    /** The view this listener is bound to. */
    var view: View? = null
        internal set

    open fun onApplyInsets(insets: ViewInsets) {}
}

fun View.setInsetsListener(listener: ClickListener) = ViewUtils.setInsetsListener(this, listener)
