package livedata

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/** MutableLiveData that remembers whether a load into it is running (see app.async.loadIntoLiveData). */
open class MutableDataLiveData<T> : MutableLiveData<T>() {

    private val loading = AtomicBoolean(false)

    fun loadingFlag(): AtomicBoolean = loading

    /** Publishes [data] (main thread). */
    fun setData(data: T) = setValue(data)
}
