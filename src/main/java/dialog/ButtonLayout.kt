/*
 * Reports whether a dialog's action area shows anything. It returns false for a null layout, and
 * otherwise true when any button or the checkbox prompt is visible.
 */
package dialog

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import androidx.core.view.isVisible

val DialogActionButtonLayout?.hasVisibleButtonsOrPrompt: Boolean
    get() {
        if (this == null) {
            return false
        }
        return visibleButtons.size != 0 || checkBoxPrompt.isVisible
    }
