package app.issuephoto

import android.content.Context
import app.photo.ReportPhotoAdapter
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto

/**
 * Read-only photo strip of a report issue: no add or remove buttons; clicks go to [callbacks].
 */
class IssuePhotoAdapter(photos: List<ReportPhoto>, context: Context) :
    ReportPhotoAdapter(photos, false, context) {

    // Its JVM setter name differs from the base class's setCallbacks, which it calls.
    @set:JvmName("assignCallbacks")
    var callbacks: PhotoActionListener? = null
        set(value) {
            field = value
            value?.let { setCallbacks(it) }
        }
}
