/*
 * Logs every RxJava error it receives under UploadViewModel's class.
 */
package com.quavilio.operations.ui.upload

import analytics.Logger
import io.reactivex.functions.Consumer

object LoggingErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.logError(UploadViewModel::class.java, error)
    }
}
