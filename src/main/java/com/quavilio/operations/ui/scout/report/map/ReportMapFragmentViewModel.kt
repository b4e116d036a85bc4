/*
 * Loads a scout report and those of its photos that have a location, and publishes them through
 * reportData for the map fragment. loadReport is the entry point and accepts only the first
 * positive id it is given. loadPhotos runs the database queries inside the block passed to
 * AsyncLiveDataUtils, and that block's result becomes the LiveData value.
 */
package com.quavilio.operations.ui.scout.report.map

import android.app.Application
import app.async.AsyncLiveDataUtils
import database.DatabaseProvider
import androidx.lifecycle.MutableLiveData
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.ScoutReport
import map.fieldmap.FieldMapViewModel

class ReportMapFragmentViewModel(application: Application) : FieldMapViewModel(application) {

    /**
     * 0 means no report has been requested yet.
     */
    private var loadedReportId: Int = 0

    val reportData = MutableLiveData<ReportMapData>()

    private fun loadPhotos(reportId: Int) {
        AsyncLiveDataUtils.liveDataFromBlock(reportData) {
            val helper = DatabaseProvider.get()
            val report = helper.scoutReportDao.getById(reportId.toLong())
            // Photos without a location are dropped, so every photo can get a marker.
            val photos = helper.photoDao.getByReport(report).filter { it.hasLocation() }
            ReportMapData(report, photos)
        }
    }

    data class ReportMapData(
            val report: ScoutReport,
            val photos: List<Photo>
    ) {
        /**
         * Declared in the class body, so it is excluded from equals, hashCode and copy; the
         * fragment fills it while adding markers.
         */
        val photoByMarkerId = HashMap<Long, Photo>()
    }

    fun loadReport(reportId: Int) {
        // For example, loadReport(12) followed by loadReport(7) loads only 12, while loadReport(0)
        // leaves the view model free to load a later positive id.
        if (loadedReportId == 0 && reportId > 0) {
            loadedReportId = reportId
            loadPhotos(reportId)
        }
    }
}
