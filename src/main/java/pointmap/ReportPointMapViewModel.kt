package pointmap

import android.app.Application
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import database.DatabaseProvider
import map.fieldmap.FieldMapViewModel

/**
 * Map of a report's points. A report on a server field is framed by that field's shape; one on a
 * local field (see [selectLocalField]) by the local field's shape.
 */
class ReportPointMapViewModel(application: Application) : FieldMapViewModel(application) {

    private var localFieldId: LocalFieldId? = null

    fun selectLocalField(fieldId: LocalFieldId) {
        if (localFieldId != fieldId) {
            localFieldId = fieldId
            loadBounds()
        }
    }

    override fun computeBounds(): LatLngBounds? {
        val localField = localFieldId ?: return super.computeBounds()
        return DatabaseProvider.getDaoHelper().localFieldDao.getById(localField.value.toLong()).bounds
    }
}
