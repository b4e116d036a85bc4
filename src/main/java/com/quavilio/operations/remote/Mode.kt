package com.quavilio.operations.remote

/**
 * Selects a full download, a download of only missing ids, or an incremental update.
 */
enum class Mode {
    DOWNLOAD,
    DOWNLOAD_RESUME,
    UPDATE,
}
