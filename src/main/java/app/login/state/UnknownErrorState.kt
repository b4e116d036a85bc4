/*
 * Login state holding a Throwable, the same shape as ExceptionState.
 */
package app.login.state

class UnknownErrorState(
    val exception: Throwable
) : LoginState()
