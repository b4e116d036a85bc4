/*
 * Sealed root of login outcomes, each subclass carrying one payload.
 */
package app.login.state

sealed class LoginState
