package com.quavilio.operations

import ll.e_2

/**
 * Adapts RxErrorHandler to e_2<Throwable> by forwarding every throwable to handle.
 */
internal class ErrorConsumer(private val errorHandler: CropioApplication.RxErrorHandler) : e_2<Throwable> {
    override fun g(throwable: Throwable) {
        errorHandler.handle(throwable)
    }
}
