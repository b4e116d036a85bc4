package app.async

import ll.e_2

/**
 * Prints the trace, then rethrows wrapped so failures are never silently dropped.
 */
internal object ErrorRethrowConsumer : e_2<Throwable> {
    override fun g(throwable: Throwable) {
        throwable.printStackTrace()
        throw RuntimeException(throwable)
    }
}
