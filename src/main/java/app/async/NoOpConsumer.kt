package app.async

import ll.e_2

/**
 * Ignores the success value. runInBackground passes it as the success handler.
 */
internal object NoOpConsumer : e_2<Unit> {
    override fun g(unit: Unit) {
    }
}
