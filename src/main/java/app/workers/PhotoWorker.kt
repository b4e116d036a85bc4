package app.workers

import com.quavilio.operations.db.dao.PhotoDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.worker.base.WorkerId

class PhotoWorker(
    mode: Mode,
    dao: PhotoDAO,
    apiClient: ApiClient
) :
    DataApiWorker<Photo>(WorkerId.PHOTOS_TEXTUAL, mode, dao, apiClient, "photos") {
    /**
     * Only photos whose parent is one of the listed types are requested;
     * several types are passed separated by a comma.
     */
    private val filters = buildFilters()
    /**
     * The same map, built once per worker, is returned on every call.
     */
    override fun queryParams(): Map<String, String> {
        return filters
    }

    companion object Defaults {
        private fun buildFilters(): Map<String, String> {
            val desiredSlugs = listOf(
                "FieldDralaLio",
                "DralaLioPoint",
                "DralaLioPointIssue",
                "DralaLioPointMeasurement")
            // One entry, e.g. photoable_type =
            // "FieldDralaLio,DralaLioPoint,DralaLioPointIssue,DralaLioPointMeasurement",
            // in list order.
            return mapOf("photoable_type" to desiredSlugs.joinToString(","))
        }
    }
}
