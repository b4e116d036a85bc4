package com.quavilio.operations.ui.map.util

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to a consumer.
 */
internal class FunctionConsumer<T>(
        private val function: (T) -> Unit
) : Consumer<T> {

    /**
     * Forwards every value unchanged. Anything the function throws reaches the caller.
     */
    override fun accept(value: T) {
        function.invoke(value)
    }
}
