/*
 * Login state whose only payload is the adfsTenant string.
 */
package app.login.state

class AdfsTenantState(
    val adfsTenant: String
) : LoginState()
