package app.async

import androidx.lifecycle.LiveData
import jl.b_2

/**
 * Holds the subscription together with the LiveData it feeds, so both are returned as one.
 */
class SubscribedLiveData<T : Any?>(
    val subscription: b_2,
    val liveData: LiveData<T>,
) {
}
