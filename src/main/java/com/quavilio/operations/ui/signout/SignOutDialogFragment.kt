/*
 * Shows a spinner that cannot be cancelled while sign-out runs. Its text starts as a fixed string
 * and is then replaced by each progress message from the service's shared live state; other states
 * leave the text unchanged.
 */
package com.quavilio.operations.ui.signout

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import app.ui.fragment.BaseDialogFragment
import app.util.observe
import com.quavilio.operations.service.signout.SignOutService
import com.cynorix.cropio.R

class SignOutDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ProgressDialog(context)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        val initialMessage = getString(R.string.signing_out)
        dialog.setMessage(initialMessage)

        // The observer is registered here with this fragment as lifecycle owner, so it updates the
        // dialog instance built just above.
        observe(SignOutService.liveState, this) { state ->
            if (state is SignOutService.SignOutState.Progress) {
                dialog.setMessage(state.msg)
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }
}
