package app.async

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import app.livedata.MutableDataLiveData
import com.quavilio.operations.common.threading.livedata.ResourceLiveData
import gl.g_2
import ll.e_2
import r1.o_2
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One shared handler on the main looper serves every post from this file.
 */
private val mainHandler = Handler(Looper.getMainLooper())

fun <T : Any?> liveDataFromBlock(liveData: o_2<T>, block: () -> T): LiveData<T> {
    return subscribeLiveData(liveData, block).liveData
}

@SuppressLint("CheckResult")
fun <T : Any?> loadIntoLiveData(liveData: MutableDataLiveData<T>, block: () -> T) {
    // The flag turns overlapping calls into no-ops until the current load succeeds or fails.
    if (liveData.loadingFlag().compareAndSet(false, true)) {
        g_2.H(object : Callable<BlockResult<T>> {
            override fun call(): BlockResult<T> {
                val result = block()
                // The result is wrapped because the observer accepts only non-null values. This
                // lets a null block result still reach setData.
                return BlockResult(result)
            }
        })
            .X(cm.a_2.c())
            .O(il.a_2.a())
            .Y(object : DefaultObserver<BlockResult<T>>() {
                override fun i(valueHolder: BlockResult<T>) {
                    // The flag is cleared before publishing, so a load started from an observer is
                    // not blocked.
                    liveData.loadingFlag().set(false)
                    liveData.setData(valueHolder.value)
                }

                override fun b(e: Throwable) {
                    // The flag is reset before the rethrow so that loading never stays stuck at
                    // true.
                    liveData.loadingFlag().set(false)
                    throw RuntimeException(e)
                }
            })
    }
}

/**
 * The flag is reset on both success and failure, so a later call can run again.
 */
fun runIfIdle(atomicBoolean: AtomicBoolean, block: () -> Unit) {
    // Skip while a previous run is still in progress
    if (atomicBoolean.compareAndSet(false, true)) {
        g_2.H(BlockCallable(block))
            .X(cm.a_2.c())
            .O(il.a_2.a())
            .U(object : e_2<Unit> {
                override fun g(t: Unit) {
                    atomicBoolean.set(false)
                }
            }, object : e_2<Throwable> {
                override fun g(throwable: Throwable) {
                    // The flag is reset first, because the rethrow below ends this handler.
                    atomicBoolean.set(false)
                    throwable.printStackTrace()
                    throw RuntimeException(throwable)
                }
            })
    }
}

fun runInBackground(block: () -> Unit) {
    g_2.H(BlockCallable(block))
        .X(cm.a_2.c())
        .O(il.a_2.a())
        .U(NoOpConsumer, ErrorRethrowConsumer)
}

/**
 * The subscription is returned so the caller can keep hold of it. The block's result is wrapped so
 * that null values can pass.
 */
fun <T : Any?> subscribeLiveData(liveData: o_2<T>, block: () -> T): SubscribedLiveData<T> {
    val subscription = g_2.H(object : Callable<BlockValue<T>> {
        override fun call(): BlockValue<T> {
            val blockResult = block()
            return BlockValue(blockResult)
        }
    })
        .X(cm.a_2.c())
        .O(cm.a_2.c())
        .Y(object : DefaultObserver<BlockValue<T>>() {
            override fun i(valueHolder: BlockValue<T>) {
                liveData.m(valueHolder.value)
            }

            override fun b(e: Throwable) {
                throw RuntimeException(e)
            }
        })

    return SubscribedLiveData(subscription, liveData)
}

fun <T : Any?> refreshResource(liveData: ResourceLiveData<T>, block: () -> T): ResourceLiveData<T> {
    // Work starts only when beginLoading returns true. Otherwise the same LiveData is returned
    // untouched.
    if (liveData.beginLoading()) {
        g_2.H(BlockCallable(block))
            .X(cm.a_2.c())
            .O(cm.a_2.c())
            .a(object : DefaultObserver<T>() {
                override fun b(e: Throwable) {
                    liveData.setError(e)
                }

                override fun i(result: T & Any) {
                    liveData.setSuccess(result)
                }
            })
    }

    return liveData
}

/**
 * A delay of zero or less still goes through the main looper's queue, so the block never runs
 * inline.
 */
fun runOnMainDelayed(delay: Int = 0, block: () -> Unit) {
    if (delay > 0) {
        mainHandler.postDelayed(BlockRunnable(block), delay.toLong())
    } else {
        mainHandler.post(BlockRunnable(block))
    }
}
