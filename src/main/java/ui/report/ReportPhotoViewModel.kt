package ui.report

import androidx.lifecycle.SavedStateHandle
import com.quavilio.operations.remote.api.model.CustomField
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.view.ReportViewModel

/**
 * View model of a report being edited: photos are added to and removed from the current point,
 * and custom field edits are written into the report's own value map.
 */
abstract class ReportPhotoViewModel(savedState: SavedStateHandle) : ReportViewModel(savedState) {

    /** The custom field values of the current report; writing to it edits the report. */
    val customFields: MutableMap<CustomField, Any?>
        get() = reportData.customFields

    fun addPhoto(photo: ReportPhoto) {
        currentPoint.addPhoto(photo)
        onPhotosChanged()
    }

    fun removePhoto(photo: ReportPhoto) {
        currentPoint.removePhoto(photo)
        onPhotosChanged()
    }

    private fun onPhotosChanged() {
        reportEdited.value = true
        notifyReportDataChanged(Reason.PHOTOS)
    }
}
