/*
 * An Rx Action that shuts down the given node uploader when run, used as a stream finalizer.
 */
package com.quavilio.operations.service.upload

import com.quavilio.operations.upload.uploader.NodeUploader
import io.reactivex.functions.Action

internal class UploadCompletionAction constructor(
    private val uploader: NodeUploader
) : Action {
    override fun run() {
        uploader.shutdown()
    }
}
