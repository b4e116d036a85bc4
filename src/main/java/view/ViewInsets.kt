/*
 * Wraps WindowInsetsCompat. Each side getter reads the system-bar insets from it again on every
 * call, with nothing cached.
 */
package view

import androidx.core.view.WindowInsetsCompat

/** The system-bar insets delivered to a view. */
class ViewInsets(val compat: WindowInsetsCompat) {
    private val bars get() = compat.getInsets(WindowInsetsCompat.Type.systemBars())
    val left: Int get() = bars.left
    val top: Int get() = bars.top
    val right: Int get() = bars.right
    val bottom: Int get() = bars.bottom
}
