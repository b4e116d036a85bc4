package com.quavilio.operations.ui.map.util

import ll.e_2

/**
 * Adapts a Kotlin function to a consumer.
 */
internal class FunctionConsumer<T>(
        private val function: (T) -> Unit
) : e_2<T> {

    /**
     * Forwards every value unchanged. Anything the function throws reaches the caller.
     */
    override fun g(value: T) {
        function.invoke(value)
    }
}
