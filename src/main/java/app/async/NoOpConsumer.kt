/*
 * Ignores the Unit result of a background block.
 */
package app.async

import io.reactivex.functions.Consumer

internal object NoOpConsumer : Consumer<Unit> {
    override fun accept(unit: Unit) {
    }
}
