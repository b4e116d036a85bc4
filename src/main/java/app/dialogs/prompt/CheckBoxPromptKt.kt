package app.dialogs.prompt

import android.widget.CheckBox
import dialogs.ActionDialog

/**
 * Throws IllegalStateException rather than returning null when no buttons layout is attached.
 */
val ActionDialog.checkBoxPrompt: CheckBox
    get()=dialog.buttonsLayout?.checkBoxPrompt ?: error("The dialog does not have an attached buttons layout.")
