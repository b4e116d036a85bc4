/*
 * Syncs history items in pages of 10000, asking only for the years covered by DateBounds.keyRange.
 */
package app.workers

import com.quavilio.operations.db.dao.HistoryItemDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.HistoryItem
import com.quavilio.operations.remote.worker.base.WorkerId

import app.remote.paging.YearRangeHelper
import app.util.DateBounds

class HistoryItemWorker(
    mode: Mode,
    dao: HistoryItemDAO,
    apiClient: ApiClient
) :
    DataApiWorker<HistoryItem>(WorkerId.HISTORY_ITEMS,
        mode,
        dao,
        apiClient,
        "history_items") {
    override fun pageSize() = 10000

    /**
     * Evaluated once when the worker is built, using joinYears on DateBounds.keyRange, so this
     * worker keeps the same year filter for its whole life.
     */
    private val filters =
        mapOf( "year" to with(YearRangeHelper) { DateBounds.keyRange.joinYears() })

    override fun queryParams(): Map<String, String> {
        return filters
    }
}
