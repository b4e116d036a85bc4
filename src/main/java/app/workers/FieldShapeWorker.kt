/*
 * Syncs field shapes in pages of 300 and fills in each shape's bounds from its GeoJSON whenever a
 * page is created or updated.
 */
package app.workers

import com.quavilio.operations.db.dao.FieldShapeDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.FieldShape
import com.quavilio.operations.remote.worker.base.WorkerId

import app.util.BoundsCalculator

class FieldShapeWorker(
    mode: Mode,
    dao: FieldShapeDAO,
    apiClient: ApiClient
) :
    DataApiWorker<FieldShape>(WorkerId.FIELD_SHAPES,
        mode,
        dao,
        apiClient,
        "field_shapes") {
    override fun pageSize() = 300

    override fun onPageCreated(entities: List<FieldShape>) {
        super.onPageCreated(entities)
        // Bounds are set after the base page hook has run, on the same entity objects that were
        // passed in.
        computeBounds(entities)
    }

    override fun onPageUpdated(entities: List<FieldShape>) {
        super.onPageUpdated(entities)
        computeBounds(entities)
    }

    /**
     * Overwrites the bounds on every entity in the page; an empty page changes nothing.
     */
    private fun computeBounds(entities: List<FieldShape>) {
        for (entity in entities) {
            entity.bounds = BoundsCalculator.getBounds(entity.geoJson)
        }
    }
}
