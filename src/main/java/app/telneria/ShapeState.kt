/*
 * Pairs one field shape with the crop history attached to it.
 */
package app.telneria

import app.operations.data.CropTileData
import com.quavilio.operations.db.dao.FieldShapeDAO.FieldTile

data class ShapeState(val shape: FieldTile, val cropHistory: List<CropTileData>)
