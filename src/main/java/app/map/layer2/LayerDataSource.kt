/*
 * Declares the source a map layer reads its per-date image data from.
 */
package app.map.layer2

import com.quavilio.operations.ui.map.layer.model.DateId
import app.layerdata.ImagesByDate

abstract class LayerDataSource {

    /**
     * Returns data by date.
     */
    abstract fun getDataByDate(): Map<DateId, ImagesByDate>
}
