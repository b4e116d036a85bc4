/*
 * Base for view models that read field history from the database and turn each HistoryItem into a
 * CropData for display. Subclasses call setYear to store an optional year filter, then call
 * loadCropHistory. That method queries historyItemDao with the type as a Long and the stored year,
 * which is null until set.
 */
package ui.crophistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.quavilio.operations.remote.api.model.HistoryItem
import database.DatabaseProvider

abstract class CropHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private var year: Long? = null

    private fun mapItems(historyItems: List<HistoryItem>): ArrayList<CropData> {
        val items = ArrayList<CropData>()
        historyItems.forEach { items.add(mapItem(it)) }
        return items
    }

    private fun mapItem(historyItem: HistoryItem) = CropData(
        standardName = historyItem.crop.standardName,
        name = historyItem.crop.name,
        variety = historyItem.variety,
        timePeriod = historyItem.year.toString(),
        cropColorHex = historyItem.crop.colorHex
    )

    protected fun loadCropHistory(type: Int): List<CropData> =
        mapItems(DatabaseProvider.getInstance().historyItemDao.listFieldHistory(type.toLong(), year))

    protected fun setYear(year: Long?) {
        this.year = year
    }
}
