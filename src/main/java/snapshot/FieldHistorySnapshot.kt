/*
 * Bundles inventory tiles, crop history tiles, field shape tiles and an integer count into one
 * read-only value.
 */
package snapshot

import app.operations.data.CropTileData
import com.quavilio.operations.db.dao.FieldShapeDAO
import com.quavilio.operations.db.dao.InventoryHistoryItemDAO

class FieldHistorySnapshot(
        val inventory: List<InventoryHistoryItemDAO.TileData>,
        val cropHistory: List<CropTileData>,
        val shapes: List<FieldShapeDAO.FieldTile>,
        val count: Int)
