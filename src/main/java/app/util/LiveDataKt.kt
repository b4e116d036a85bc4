package app.util

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.Serializable

/**
 * The cast is unchecked, so a mismatched type surfaces only where the result is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Intent.getSerializable(key: String): T = getSerializableExtra(key) as T

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            // A null emission throws here; if func throws, n(this) is never reached.
            func(item!!)
            n(this)
        }
    })
}

fun <T> LiveData<T>.observeSelectedOnce(
    lifecycleOwner: LifecycleOwner,
    selector: T.() -> Boolean,
    func: T.() -> Unit
) {
    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            // n(this) is reached only for a value the selector accepts.
            if (selector(item!!)) {
                func(item)
                n(this)
            }
        }
    })
}

fun <T> LiveData<T>.observeNullableOnce(lifecycleOwner: LifecycleOwner, func: T?.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            func(item)
            n(this)
        }
    })
}

/**
 * Every emission reaches func, and a null one throws.
 */
fun <T> LiveData<T>.observe(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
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

/**
 * Null emissions are dropped instead of throwing.
 */
fun <T> LiveData<T>.observeNotNull(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            if (item != null) func(item)
        }
    })
}

fun <T> LiveData<T>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    skipInitial: Boolean,
    func: () -> Unit
) {
    // Captured per call, so each registration skips at most its first emission.
    var skipped = false

    this.observe(lifecycleOwner, object : Observer<T?> {
        override fun onChanged(item: T?) {
            if (skipInitial && !skipped) {
                skipped = true
            } else {
                func()
            }
        }
    })
}

fun <T> LiveData<T>.observeSkippingInitial(lifecycleOwner: LifecycleOwner, func: T.() -> Unit) {
    // Holds the identity of the current value; a null value hashes to 0.
    var initialHash: Int? = System.identityHashCode(this.value)

    this.observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(item: T) {
            val hash = System.identityHashCode(this@observeSkippingInitial.value)

            // The first emission of the same object is swallowed once and then initialHash becomes
            // null. Identity hashes can collide, so a different object may also be skipped.
            if (initialHash == null || (hash != initialHash!!)) {
                // Reads value rather than item, and throws if it is null.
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
    return this.value!!
}

fun visibleOrGone(b: Boolean) = if (b) View.VISIBLE else View.GONE

fun visibleOrInvisible(b: Boolean) = if (b) View.VISIBLE else View.INVISIBLE
