/*
 * Login state whose only payload is a LoginFragmentViewModel.LoginData instance.
 */
package app.login.state

import com.quavilio.operations.ui.login.LoginFragmentViewModel

class SuccessState(
    val loginData: LoginFragmentViewModel.LoginData
) : LoginState()
