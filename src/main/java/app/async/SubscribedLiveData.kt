/*
 * Pairs a LiveData with the Disposable of the work feeding it, so callers can cancel that work.
 */
package app.async

import androidx.lifecycle.LiveData
import io.reactivex.disposables.Disposable

class SubscribedLiveData<T : Any?>(
    val subscription: Disposable,
    val liveData: LiveData<T>,
) {
}
