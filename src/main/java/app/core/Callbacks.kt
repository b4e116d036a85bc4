/*
 * Wraps one optional close handler, a lambda run with a T receiver.
 */
package app.core

data class Callbacks<T>(
    private val onClose: (T.() -> Unit)? = null
)
