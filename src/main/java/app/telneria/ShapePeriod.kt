/*
 * One span in which a shape was current inside the report; a null endTime means still open, and
 * the second constructor unpacks a ShapeState.
 */
package app.telneria

import app.operations.data.CropTileData
import com.quavilio.operations.db.dao.FieldShapeDAO.FieldTile

class ShapePeriod(val startTime: Long, val endTime: Long?, val shapeData: FieldTile, val cropHistory: List<CropTileData>) {
    constructor(startTime: Long, endTime: Long?, shapeState: ShapeState) :
            this(startTime, endTime, shapeState.shape, shapeState.cropHistory)

    override fun toString(): String {
        return "${shapeData.shapeId}: $startTime - $endTime"
    }
}
