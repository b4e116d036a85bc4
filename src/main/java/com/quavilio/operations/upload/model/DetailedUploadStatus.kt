/*
 * An upload state enum. fromUploadStatus maps PENDING and FAILED to themselves and NONE to
 * UPLOADED, and never returns IN_PROGRESS.
 */
package com.quavilio.operations.upload.model

import com.quavilio.operations.upload.UploadStatus

enum class DetailedUploadStatus {
    PENDING, UPLOADED, FAILED, IN_PROGRESS;

    companion object {
        fun fromUploadStatus(status: UploadStatus): DetailedUploadStatus {
            return when (status) {
                UploadStatus.PENDING -> PENDING
                UploadStatus.NONE -> UPLOADED
                UploadStatus.FAILED -> FAILED
            }
        }
    }
}
