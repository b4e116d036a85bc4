package com.quavilio.operations.ui.map.layer

import r1.p_2

/**
 * Forwards every value passed to a() to the callback unchanged.
 */
internal class ConsumerAdapter(private val callback: (Any?) -> Unit): p_2 {
    override fun a(param: Any?) {
        callback(param)
    }
}
