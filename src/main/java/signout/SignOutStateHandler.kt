/*
 * Reacts to sign-out states by showing or dismissing a progress dialog found by a fixed fragment
 * tag. On Progress it shows the dialog only if none with that tag exists, so repeated Progress
 * states do not stack dialogs. On Idle it dismisses an existing dialog and then opens the login
 * screen.
 */
package signout

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.util.ActivityNavigator
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.service.signout.SignOutService
import com.quavilio.operations.ui.login.LoginActivity
import com.quavilio.operations.ui.signout.SignOutDialogFragment
import state.StateListener

class SignOutStateHandler(private val fragmentManager: FragmentManager,
                          private val activity: Activity)
    : StateListener<SignOutService.SignOutState> {

    private fun findSignOutDialog() =
            Utils.findFragmentByTag(fragmentManager, SIGN_OUT_DIALOG_TAG) as SignOutDialogFragment?


    override fun onStateChanged(state: SignOutService.SignOutState) {
        when (state) {
            is SignOutService.SignOutState.Progress -> {
                val dialog = findSignOutDialog()
                if (dialog == null) {
                    val newDialogFragment = SignOutDialogFragment()
                    newDialogFragment.show(fragmentManager, SIGN_OUT_DIALOG_TAG)
                }
            }
            SignOutService.SignOutState.Idle -> {
                val dialog = findSignOutDialog()
                // Navigation happens only when the dialog was found, so an Idle state with no
                // dialog on screen leaves the current screen in place.
                if (dialog != null) {
                    dialog.dismiss()
                    ActivityNavigator.navigate(activity, LoginActivity::class.java)
                }
            }
        }
    }

    companion object {
        private const val SIGN_OUT_DIALOG_TAG = "sign_out_dialog"
    }

}
