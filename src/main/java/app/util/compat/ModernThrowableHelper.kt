/*
 * Adds suppressed exceptions by calling Throwable.addSuppressed directly instead of through
 * reflection.
 */
package app.util.compat

open class ModernThrowableHelper : ThrowableHelper() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
