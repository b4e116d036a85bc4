package com.quavilio.operations.ui.scout.report.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the non-null values that pass [filter]; report screens filter events by reason. */
fun <T> LiveData<T>.observeFiltered(owner: LifecycleOwner, filter: (T) -> Boolean, block: (T) -> Unit) {
    observe(owner) { value -> if (value != null && filter(value)) block(value) }
}
