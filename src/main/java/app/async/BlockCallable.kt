/*
 * Adapts a Kotlin block to Callable for Observable.fromCallable.
 */
package app.async

import java.util.concurrent.Callable

internal class BlockCallable<T>(private val block: () -> T) : Callable<T> {
    override fun call(): T {
        return block()
    }
}
