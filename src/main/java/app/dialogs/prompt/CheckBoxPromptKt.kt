/*
 * Exposes the dialog's checkbox prompt, or throws IllegalStateException when no buttons layout is
 * attached.
 */
package app.dialogs.prompt

import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog

val MaterialDialog.checkBoxPrompt: CheckBox
    get()=view.buttonsLayout?.checkBoxPrompt ?: error("The dialog does not have an attached buttons layout.")
