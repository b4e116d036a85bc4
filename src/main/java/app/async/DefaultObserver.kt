package app.async

import zl.b_2

/**
 * Empty callbacks, so subclasses override only the ones they need.
 */
open class DefaultObserver<T : Any?> : b_2<T>() {
    override fun i(t: T & Any) {
    }

    override fun b(e: Throwable) {
    }

    override fun c() {
    }
}
