/*
 * Extension helpers that attach LiveData observers bound to a LifecycleOwner, differing in how
 * often the callback fires and how null values are treated, plus small view-visibility and Intent
 * helpers. Each observer helper registers one observer; the once-style ones remove themselves from
 * inside onChanged, while the others stay until the owner's lifecycle ends them. State such as
 * skip flags and initial hashes lives in each call's closure, so every registration tracks it
 * separately. The plain-function forms at the end delegate to the extensions.
 */
package app.util

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.Serializable

/**
 * The cast is unchecked because T is erased, so a value of another type surfaces as a
 * ClassCastException where the caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Intent.getSerializable(key: String): T = getSerializableExtra(key) as T

/**
 * Runs func on the first emission and then detaches; the anonymous object removes itself by
 * passing this.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            // A null emission throws here; if func throws, removeObserver(this) is never reached.
            func(item!!)
            removeObserver(this)
        }
    })
}

/**
 * Example: with selector { size > 2 }, emissions of size 1 and 2 are ignored and the one of size 3
 * runs func once.
 */
fun <T> LiveData<T>.observeSelectedOnce(
    lifecycleOwner: LifecycleOwner,
    selector: T.() -> Boolean,
    func: T.() -> Unit
) {
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            // removeObserver(this) is reached only for a value the selector accepts.
            if (selector(item!!)) {
                func(item)
                removeObserver(this)
            }
        }
    })
}

/**
 * Like observeOnce, but a null first emission is handed to func instead of throwing.
 */
fun <T> LiveData<T>.observeNullableOnce(lifecycleOwner: LifecycleOwner, func: T?.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            func(item)
            removeObserver(this)
        }
    })
}

/**
 * Calls func on every emission until the owner is destroyed; a null emission throws at the !!
 * before func runs.
 */
fun <T> LiveData<T>.observe(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    // Passing an Observer object selects the LiveData member observe, not this extension, so the
    // call does not recurse.
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            func(item!!)
        }
    })
}

fun <T> LiveData<T>.observeNullable(lifecycleOwner: LifecycleOwner, func: T?.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            func(item)
        }
    })
}

fun <T> LiveData<T>.observeNotNull(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            if (item != null) func(item)
        }
    })
}

/**
 * func takes no argument, so only the fact that an emission happened is passed on.
 */
fun <T> LiveData<T>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    skipInitial: Boolean,
    func: () -> Unit
) {
    var skipped = false

    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            // LiveData delivers the current value on registration when one is set, so that
            // delivery is usually what gets skipped; with values A, B, C and skipInitial true,
            // func runs twice.
            if (skipInitial && !skipped) {
                skipped = true
            } else {
                func()
            }
        }
    })
}

fun <T> LiveData<T>.observeSkippingInitial(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    // System.identityHashCode(null) is 0, so initialHash starts non-null even when no value is
    // set.
    var initialHash: Int? = System.identityHashCode(this.value)

    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            // The hash and the value passed to func both come from the LiveData's current value,
            // not from item.
            val hash = System.identityHashCode(this@observeSkippingInitial.value)

            // Example: registered holding A, emissions A, B, A skip the first A and run func for B
            // and the second A; emissions B, A, B run func for both B and skip the A, because only
            // that match clears initialHash.
            if (initialHash == null || (hash != initialHash!!)) {
                func(this@observeSkippingInitial.value!!)
            } else {
                initialHash = null
            }
        }
    })
}

/**
 * Less verbose version of value!! and/or value!!.someFunction()
 */
fun <T> LiveData<T>.requireValue(): T {
    // Throws NullPointerException when no value is set or the value is null.
    return this.value!!
}

/**
 * GONE removes the view from layout, while visibleOrInvisible's INVISIBLE keeps its space.
 */
fun visibleOrGone(b: Boolean) = if (b) View.VISIBLE else View.GONE

fun visibleOrInvisible(b: Boolean) = if (b) View.VISIBLE else View.INVISIBLE

/** Extension forms of the two above: `flag.visibleOrGone`, `flag.visibleOrGone()`. */
val Boolean.visibleOrGone: Int get() = visibleOrGone(this)

val Boolean.visibleOrInvisible: Int get() = visibleOrInvisible(this)

/**
 * On the JVM this extension and the top-level visibleOrGone both take one boolean, so JvmName
 * gives it a distinct name to avoid a signature clash.
 */
@JvmName("visibleOrGoneOf")
fun Boolean.visibleOrGone(): Int = visibleOrGone(this)

@JvmName("visibleOrInvisibleOf")
fun Boolean.visibleOrInvisible(): Int = visibleOrInvisible(this)

/** Every non-null emission reaches func as its argument; null emissions are dropped. */
fun <T> LiveData<T>.observeData(lifecycleOwner: LifecycleOwner, func: (T & Any) -> Unit) {
    this.observe(lifecycleOwner) { item -> if (item != null) func(item) }
}

/**
 * Forwards unchanged to observeData.
 */
fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, func: (T & Any) -> Unit) =
    observeData(lifecycleOwner, func)

/** Every emission, null included, reaches func; with skipInitial the first one is skipped. */
fun <T> LiveData<T>.observeChanges(lifecycleOwner: LifecycleOwner, skipInitial: Boolean = false, func: (T) -> Unit) {
    // Example: with skipInitial true and emissions A, null, B, func receives null and then B.
    var skipped = false
    this.observe(lifecycleOwner) { item ->
        if (skipInitial && !skipped) skipped = true else func(item)
    }
}

/** Plain-function forms of the observers above, for calls `observe(liveData, owner) { value -> }`. */
@JvmName("observeLiveData")
fun <T> observe(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, func: (T) -> Unit) =
    liveData.observe(lifecycleOwner) { item -> func(item!!) }

/**
 * Delegates to observeOnce, turning the receiver lambda into a plain argument, so the same
 * one-shot and null rules apply.
 */
@JvmName("observeLiveDataOnce")
fun <T> observeOnce(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, func: (T) -> Unit) =
    liveData.observeOnce(lifecycleOwner) { func(this) }

@JvmName("observeLiveDataNullable")
fun <T> observeNullable(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, func: (T?) -> Unit) =
    liveData.observeNullable(lifecycleOwner) { func(this) }

@JvmName("observeLiveDataSkippingInitial")
fun <T> observeSkippingInitial(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, func: (T) -> Unit) =
    liveData.observeSkippingInitial(lifecycleOwner) { func(this) }
