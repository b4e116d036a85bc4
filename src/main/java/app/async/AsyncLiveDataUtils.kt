/*
 * Runs caller-supplied blocks on RxJava's io scheduler and hands their results to LiveData holders
 * or to the main thread. Each entry point wraps the block in a Callable and subscribes on
 * Schedulers.io(). The result is then either handed over from a background thread (postValue or
 * the ResourceLiveData setters) or observed on the Android main thread and set there. Results
 * travel inside BlockValue or BlockResult, because Observable.fromCallable rejects a null return
 * value. Some variants block overlapping runs with an AtomicBoolean that is set before subscribing
 * and cleared when the result or error arrives.
 */
package app.async

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import livedata.MutableDataLiveData
import com.quavilio.operations.common.threading.livedata.ResourceLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handler on the main looper, shared by every runOnMainDelayed call.
 */
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Drops the Disposable from subscribeLiveData, so the work cannot be cancelled through this call;
 * the returned LiveData is the same liveData passed in.
 */
fun <T : Any?> liveDataFromBlock(liveData: MutableLiveData<T>, block: () -> T): LiveData<T> {
    return subscribeLiveData(liveData, block).liveData
}

/** Extension form of [liveDataFromBlock]: `liveData.liveDataFromBlock { ... }`. */
@JvmName("liveDataFromBlockOn")
fun <T : Any?> MutableLiveData<T>.liveDataFromBlock(block: () -> T): LiveData<T> = liveDataFromBlock(this, block)

@SuppressLint("CheckResult")
fun <T : Any?> MutableDataLiveData<T>.loadIntoLiveData(block: () -> T) {
    val liveData = this
    // Only one load runs at a time: a call made while the flag is true returns at once, and its
    // block is never run or queued.
    if (liveData.loadingFlag().compareAndSet(false, true)) {
        Observable.fromCallable(object : Callable<BlockResult<T>> {
            override fun call(): BlockResult<T> {
                // The block runs on an io thread; wrapping its result lets a null value pass
                // through fromCallable.
                val result = block()
                return BlockResult(result)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DefaultObserver<BlockResult<T>>() {
                override fun onNext(valueHolder: BlockResult<T>) {
                    // The flag is cleared on the main thread before the data is set, so the next
                    // loadInto call is accepted once this result is delivered.
                    liveData.loadingFlag().set(false)
                    liveData.setData(valueHolder.value)
                }

                override fun onError(e: Throwable) {
                    // The flag is cleared before rethrowing so a later call can start again; the
                    // wrapped error is raised on the main thread.
                    liveData.loadingFlag().set(false)
                    throw RuntimeException(e)
                }
            })
    }
}

/**
 * Same one-at-a-time guard as loadIntoLiveData, but the flag belongs to the caller and the Unit
 * result is discarded; the flag is cleared on the main thread on success and on error.
 */
fun runIfIdle(atomicBoolean: AtomicBoolean, block: () -> Unit) {
    // Skip while a previous run is still in progress
    if (atomicBoolean.compareAndSet(false, true)) {
        Observable.fromCallable(BlockCallable(block))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    atomicBoolean.set(false)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    atomicBoolean.set(false)
                    // Prints the error, then wraps and rethrows it, as ErrorRethrowConsumer does.
                    throwable.printStackTrace()
                    throw RuntimeException(throwable)
                }
            })
    }
}

/**
 * Fire-and-forget: there is no overlap guard, no Disposable is kept, and NoOpConsumer drops the
 * Unit result on the main thread.
 */
fun runInBackground(block: () -> Unit) {
    Observable.fromCallable(BlockCallable(block))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(NoOpConsumer, ErrorRethrowConsumer)
}

/**
 * Observes on io rather than the main thread, which works because postValue may be called from any
 * thread and forwards the value to the main thread.
 */
fun <T : Any?> subscribeLiveData(liveData: MutableLiveData<T>, block: () -> T): SubscribedLiveData<T> {
    val subscription = Observable.fromCallable(object : Callable<BlockValue<T>> {
        override fun call(): BlockValue<T> {
            val blockResult = block()
            return BlockValue(blockResult)
        }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribeWith(object : DefaultObserver<BlockValue<T>>() {
            override fun onNext(valueHolder: BlockValue<T>) {
                liveData.postValue(valueHolder.value)
            }

            override fun onError(e: Throwable) {
                throw RuntimeException(e)
            }
        })

    // The Disposable is returned so the caller can dispose the subscription.
    return SubscribedLiveData(subscription, liveData)
}

fun <T : Any?> refreshResource(liveData: ResourceLiveData<T>, block: () -> T): ResourceLiveData<T> {
    // When beginLoading returns false, the block is not run and the holder is returned with no
    // work started.
    if (liveData.beginLoading()) {
        Observable.fromCallable { BlockValue(block()) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : DefaultObserver<BlockValue<T>>() {
                // Both callbacks run on an io thread, so setError and setSuccess are called off
                // the main thread; errors go into the holder instead of being rethrown.
                override fun onError(e: Throwable) {
                    liveData.setError(e)
                }

                override fun onNext(result: BlockValue<T>) {
                    liveData.setSuccess(result.value)
                }
            })
    }

    return liveData
}

/**
 * Example: a delay of 500 runs the block about 500 ms later; 0 or a negative delay posts it for
 * the next main-loop turn, never synchronously.
 */
fun runOnMainDelayed(delay: Int = 0, block: () -> Unit) {
    if (delay > 0) {
        mainHandler.postDelayed(BlockRunnable(block), delay.toLong())
    } else {
        mainHandler.post(BlockRunnable(block))
    }
}

/** Extension form of [liveDataFromBlock]: `liveData.fromBlock { ... }`. */
fun <T : Any?> MutableLiveData<T>.fromBlock(block: () -> T): LiveData<T> = liveDataFromBlock(this, block)

/**
 * Overload for MutableDataLiveData; it returns nothing, while the ResourceLiveData overload below
 * returns the holder.
 */
fun <T : Any?> MutableDataLiveData<T>.loadInto(block: () -> T) = loadIntoLiveData(block)

fun <T : Any?> ResourceLiveData<T>.loadInto(block: () -> T): ResourceLiveData<T> = refreshResource(this, block)

/** Runs the block off the main thread and sets its result as the value on the main thread. */
@SuppressLint("CheckResult")
fun <T : Any?> MutableLiveData<T>.onDataMainThread(block: () -> T) {
    // Assigning value must happen on the main thread, hence observeOn mainThread; errors are
    // printed and rethrown there.
    Observable.fromCallable { BlockValue(block()) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ value = it.value }, ErrorRethrowConsumer)
}

/** The functions of this file as one object, for callers that name it (Java callers included). */
object AsyncLiveDataUtils {
    /**
     * The members call the top-level functions by qualified name, because an unqualified call
     * would resolve to this object's own member of the same name.
     */
    @JvmStatic
    fun <T : Any?> liveDataFromBlock(liveData: MutableLiveData<T>, block: () -> T): LiveData<T> =
        app.async.liveDataFromBlock(liveData, block)

    /** Computes the block off the main thread and posts its result to [liveData]. */
    @JvmStatic
    fun <T : Any?> postAsync(liveData: MutableLiveData<T>, block: () -> T) {
        // The returned LiveData is ignored, since it is the liveData passed in.
        app.async.liveDataFromBlock(liveData, block)
    }

    @JvmStatic
    fun <T : Any?> subscribeLiveData(liveData: MutableLiveData<T>, block: () -> T): SubscribedLiveData<T> =
        app.async.subscribeLiveData(liveData, block)

    @JvmStatic
    fun <T : Any?> refreshResource(liveData: ResourceLiveData<T>, block: () -> T): ResourceLiveData<T> =
        app.async.refreshResource(liveData, block)

    @JvmStatic
    fun runInBackground(block: () -> Unit) = app.async.runInBackground(block)

    /**
     * JvmOverloads gives Java callers a form without delay, which posts immediately.
     */
    @JvmStatic
    @JvmOverloads
    fun runOnMainDelayed(delay: Int = 0, block: () -> Unit) = app.async.runOnMainDelayed(delay, block)
}
