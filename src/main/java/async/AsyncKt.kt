package async

import androidx.lifecycle.MutableLiveData
import app.async.runInBackground

/**
 * Runs [block] off the main thread and posts its result into this LiveData, so observers get it
 * on the main thread.
 */
fun <T> MutableLiveData<T>.loadInto(block: () -> T) {
    val liveData = this
    runInBackground { liveData.postValue(block()) }
}

/**
 * Loads the value returned by [block] in the background and delivers it on the main thread.
 */
fun <T> MutableLiveData<T>.onDataMainThread(block: () -> T) = loadInto(block)
