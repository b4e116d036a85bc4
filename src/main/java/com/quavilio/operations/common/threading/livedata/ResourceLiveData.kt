package com.quavilio.operations.common.threading.livedata

import resource.ErrorResource
import resource.LoadingResource
import resource.NoneResource
import resource.SuccessResource

import app.util.observe as observeLiveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that holds a [Resource] object, providing both the state (loading, success, error)
 * and the data within that state.
 */
class ResourceLiveData<T> : MutableLiveData<Resource<T>>() {

    /**
     * Init blocks and property initializers run in the order written. This block runs before
     * `loading` exists, so it must not touch it. It gives getValue() a non-null value from the
     * start.
     */
    init {
        setValue(NoneResource())
    }

    private val loading = AtomicBoolean(false)

    private fun setLoading(loading: Boolean) {
        this.loading.set(loading)
    }

    /**
     * Switches the state to "Loading" if it's not already in that state.
     * @return `true` if the state was changed to loading, `false` if it was already loading.
     */
    fun beginLoading(): Boolean {
        // The check and the set are one atomic step. Of two concurrent callers, only one gets true
        // and publishes LoadingResource.
        val isLoading = loading.compareAndSet(false, true)
        if (isLoading) {
            postValue(LoadingResource())
        }
        return isLoading
    }

    /**
     * Sets the state to "Error" and completes any pending loading operation.
     */
    fun setError(exception: Throwable) {
        // This does not require a load to be in progress. Clearing the flag first lets the next
        // beginLoading() succeed.
        setLoading(false)
        postValue(ErrorResource(exception))
    }

    /**
     * Sets the state to "Success" with the provided data and completes any pending loading operation.
     */
    fun setSuccess(data: T) {
        // As with setError, clearing the flag lets the next beginLoading() start a new load.
        setLoading(false)
        postValue(SuccessResource(data))
    }

    /**
     * Observes the resource with simplified callbacks for success and error states.
     * This provides a convenient alternative to `when(resource)` within an observer.
     *
     * @param lifecycleOwner The LifecycleOwner for this observation.
     * @param onSuccess The block of code to execute with the data of a successful load.
     * @param onError The block of code to execute on an error.
     * @param onData The block of code to execute with every resource, before the other callbacks.
     */
    fun observe(
        lifecycleOwner: LifecycleOwner,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onData: (Resource<T>) -> Unit = {}
    ) {
        observeLiveData(lifecycleOwner) {
            val resource = this
            onData(resource)
            // NoneResource and LoadingResource reach only onData.
            when(resource){
                is SuccessResource -> onSuccess(resource.data)
                is ErrorResource -> onError(resource.exception)
                else -> {}
            }
        }
    }

    /**
     * The non-null assertion relies on the init block setting a value at construction.
     */
    override fun getValue(): Resource<T> {
        // LiveData can be null if it was created as MutableLiveData<T?>, but our custom
        // logic ensures it's always Resource<T>.
        return super.getValue()!!
    }
}
