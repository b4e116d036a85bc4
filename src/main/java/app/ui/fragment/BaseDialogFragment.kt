package app.ui.fragment

import androidx.fragment.app.DialogFragment

/** Base of the app's dialog fragments, the dialog counterpart of [BaseFragment]. */
open class BaseDialogFragment : DialogFragment() {

    /** Dismisses the dialog even when the host has already saved its state. */
    fun dismissDialog() {
        if (isStateSaved) dismissAllowingStateLoss() else dismiss()
    }
}
