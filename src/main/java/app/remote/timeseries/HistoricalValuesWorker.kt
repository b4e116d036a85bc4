/*
 * Configures a DataApiWorker for the historical_values endpoint. Its query parameters are built
 * once at construction from the product type's API name, the formatted year range and an optional
 * field id. The queryParams and ttl overrides then return those parameters and a ttl in seconds.
 */
package app.remote.timeseries

import app.remote.paging.YearRangeHelper
import com.quavilio.operations.db.dao.base.TimeSeriesDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.TimeData
import com.quavilio.operations.remote.worker.base.WorkerId
import java.util.HashMap

open class HistoricalValuesWorker<T : TimeData>(
    id: WorkerId,
    mode: Mode,
    dao: TimeSeriesDAO<T>,
    apiClient: ApiClient,
    type: ApiClient.Value,
    year: Int,
    fieldId: Int?,
    private var ttlSeconds: Int = 5 * 60,
) : DataApiWorker<T>(
    id,
    mode,
    dao,
    apiClient,
    "historical_values"
) {
    private val params: Map<String, String>

    init {
        val paramsLocal: MutableMap<String, String> = HashMap()
        paramsLocal["product_type"] = type.apiName
        paramsLocal["year"] = YearRangeHelper.formatYearRange(year)
        // A null fieldId leaves field_id out of the query instead of sending an empty value.
        if (fieldId != null) {
            paramsLocal["field_id"] = fieldId.toString()
        }
        params = paramsLocal
    }

    /**
     * 300 seconds (5 * 60) unless the constructor is given another value.
     */
    override fun ttl(): Int {
        return ttlSeconds
    }

    override fun queryParams(): Map<String, String> {
        return params
    }
}
