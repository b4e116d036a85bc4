/*
 * Observer that ignores every callback; subclasses override only the ones they need, and errors
 * are swallowed unless onError is overridden.
 */
package app.async

import io.reactivex.observers.DisposableObserver

open class DefaultObserver<T : Any?> : DisposableObserver<T>() {
    override fun onNext(t: T & Any) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
