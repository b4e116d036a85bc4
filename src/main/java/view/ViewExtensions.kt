/*
 * Shows or hides a view, using GONE so a hidden view takes no layout space.
 */
package view

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
