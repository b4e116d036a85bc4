/*
 * Supplies the field map with bounds read from the locally stored field that matches the id given
 * at construction.
 */
package app.viewmodel2

import android.app.Application
import com.quavilio.operations.db.dao.LocalFieldDAO
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import map.fieldmap.FieldMapViewModel

class FieldBoundsViewModel(
    private val fieldId: Int,
    private val localFieldDAO: LocalFieldDAO,
    application: Application
) : FieldMapViewModel(application) {

    override fun computeBounds(): LatLngBounds? {
        return localFieldDAO.getById(fieldId).bounds
    }
}
