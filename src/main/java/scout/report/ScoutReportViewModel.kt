/*
 * Supplies the report screen with a scouting report built for one field and an optional season.
 * initReportData builds the data through loadReportData and posts it as a single FULL data event.
 * The factory passes the field and season ids through to each view model together with the saved
 * state handle.
 */
package scout.report

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.dralalio.ScoutReportBuilder
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import ui.report.ReportPhotoViewModel

class ScoutReportViewModel(
    savedState: SavedStateHandle,
    private val fieldId: FieldId,
    private val seasonId: Int?
) : ReportPhotoViewModel(savedState) {

    private var pendingId: Int? = null

    override fun getViewedReportId(): Int? = pendingId

    /**
     * reportId gives the season id, so loadReportData passes the season, possibly null, to the
     * builder.
     */
    override val reportId: Int? get() = seasonId

    override fun initReportData() {
        reportDataEvents.postValue(ReportViewModel.ReportDataEvent(loadReportData(), ReportViewModel.Reason.FULL))
    }

    override fun loadReportData(): ReportData {
        return ScoutReportBuilder().buildReport(fieldId, reportId)
    }

    class Factory(private val fieldId: FieldId, private val seasonId: Int?, owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * The key and the requested class are not consulted: each call builds a new
         * ScoutReportViewModel from the factory's ids and the given handle.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = ScoutReportViewModel(handle, fieldId, seasonId) as T
    }
}
