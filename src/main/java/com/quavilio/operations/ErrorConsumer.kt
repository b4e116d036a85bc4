package com.quavilio.operations

import io.reactivex.functions.Consumer

/**
 * Adapts RxErrorHandler to Consumer<Throwable> by forwarding every throwable to handle.
 */
internal class ErrorConsumer(private val errorHandler: CropioApplication.RxErrorHandler) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        errorHandler.handle(throwable)
    }
}
