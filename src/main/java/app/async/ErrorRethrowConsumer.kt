/*
 * Prints an error's stack trace, then rethrows it wrapped in a RuntimeException.
 */
package app.async

import io.reactivex.functions.Consumer

internal object ErrorRethrowConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        throw RuntimeException(throwable)
    }
}
