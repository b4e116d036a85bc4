/*
 * Login state holding a Throwable, a separate type from UnknownErrorState.
 */
package app.login.state

class ExceptionState(
    val exception: Throwable
) : LoginState()
