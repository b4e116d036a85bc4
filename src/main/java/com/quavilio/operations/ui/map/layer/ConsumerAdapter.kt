package com.quavilio.operations.ui.map.layer

import androidx.lifecycle.Observer

/**
 * Forwards every value passed to onChanged() to the callback unchanged.
 */
internal class ConsumerAdapter(private val callback: (Any?) -> Unit): Observer<Any?> {
    override fun onChanged(param: Any?) {
        callback(param)
    }
}
