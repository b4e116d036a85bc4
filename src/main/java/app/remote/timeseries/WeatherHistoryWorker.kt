/*
 * Configures a DataApiWorker for the weather_history_items endpoint with a fixed worker id. The
 * query always names FieldGroup as the owner type and adds the given group id and the year range
 * formatted by YearRangeHelper. The parameter map is built once per worker, and the ttl is left to
 * the base class.
 */
package app.remote.timeseries

import app.remote.paging.YearRangeHelper
import com.quavilio.operations.db.dao.WeatherDataDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.timedata.WeatherData
import com.quavilio.operations.remote.worker.base.WorkerId

class WeatherHistoryWorker(
    mode: Mode,
    dao: WeatherDataDAO,
    apiClient: ApiClient,
    year: Int,
    fieldGroupId: Int
) : DataApiWorker<WeatherData>(
    WorkerId.WEATHER_HISTORY_ITEMS,
    mode,
    dao,
    apiClient,
    "weather_history_items"
) {
    private val params: Map<String, String> = mapOf(
        "weather_historyable_type" to "FieldGroup",
        "weather_historyable_id" to fieldGroupId.toString(),
        "year" to YearRangeHelper.formatYearRange(year)
    )

    override fun queryParams(): Map<String, String> {
        return params
    }
}
