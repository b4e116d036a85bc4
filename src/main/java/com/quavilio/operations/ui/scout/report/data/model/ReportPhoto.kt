/*
 * Describes a photo attached to a report, point, issue or measurement, with its remote URLs, its
 * upload flag and its creation time. The local file comes from StorageManager's report photo
 * storage. An uploaded or new photo is looked up by uuid under its type's directory, and any other
 * photo is looked up by id. Cleaning resources deletes that file on a background thread.
 */
package com.quavilio.operations.ui.scout.report.data.model

import app.async.AsyncLiveDataUtils
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.ui.scout.report.data.model.base.LocationEntityData
import org.joda.time.DateTime
import java.io.File

class ReportPhoto(
    val type: PhotoableType
) : LocationEntityData() {

    var url: String? = null
    var previewUrl: String? = null
    var uploaded: Boolean = false

    /**
     * Captured when the object is constructed, and resetCreatedAt moves it to now.
     */
    var createdAt: Long = DateTime.now().millis
        private set

    override fun cleanResources() {
        super.cleanResources()
        AsyncLiveDataUtils.runInBackground {
            // The file path is resolved when the background task runs, so it depends on uploaded
            // and isNew at that moment.
            file.delete()
        }
    }

    fun resetCreatedAt() {
        createdAt = DateTime.now().millis
    }

    val file: File
        get() {
            val storage = StorageManager.lazyInstance.reportPhotos
            return if (uploaded || isNew) {
                storage.getUuidFile(type.dir, uuid)
            } else {
                storage.getPhotoFile(id)
            }
        }

    enum class PhotoableType(val dir: String) {
        REPORT_COMPAT("report"),
        POINT("report_point"),
        ISSUE("report_issue"),
        MEASUREMENT("report_measurement")
    }
}
