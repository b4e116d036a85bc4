/*
 * Turns submitted search queries into LiveData results. Each request goes into a subject and is
 * held until 500 ms pass with no newer request. A request equal to the one before it is dropped.
 * The rest reach publishResult on the main thread. The subscription runs from construction until
 * onCleared disposes it.
 */
package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.search.query.SearchQuery
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

open class DebouncedSearchViewModel<T : SearchQuery> : ViewModel() {

    private val mutableResults = MutableLiveData<T>()
    val results: LiveData<T> = mutableResults

    private val requests: PublishSubject<T> = PublishSubject.create()
    private val debouncedRequests = requests
        .debounce(500, TimeUnit.MILLISECONDS)
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    private val subscription = debouncedRequests.subscribe { currentValue -> publishResult(currentValue) }

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    /**
     * This runs on the main thread, which setValue requires. Subclasses can override it to change
     * what gets published.
     */
    open fun publishResult(value: T) {
        mutableResults.setValue(value)
    }

    fun submitRequest(request: T) {
        requests.onNext(request)
    }
}
