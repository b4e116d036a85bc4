package fragment

import androidx.fragment.app.DialogFragment

/**
 * First step of a dialog fragment's onCreateDialog: the dialog is built from its arguments, so it
 * must have been created by its newInstance (which sets them); otherwise this throws.
 */
object DialogSetup {

    @JvmStatic
    fun setUp(dialog: DialogFragment) {
        requireNotNull(dialog.arguments) { "Dialog wasn't created with newInstance()" }
    }

    @JvmStatic
    fun prepare(dialog: DialogFragment) = setUp(dialog)
}
