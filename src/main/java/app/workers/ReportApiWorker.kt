package app.workers

import com.quavilio.operations.db.dao.WeatherForecastDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Weather
import com.quavilio.operations.remote.worker.base.WorkerId

/**
 * Fetches the weather forecasts (current, hourly and daily data per field group).
 */
class ReportApiWorker(
    mode: Mode,
    dao: WeatherForecastDAO,
    apiClient: ApiClient
) :
    DataApiWorker<Weather>(WorkerId.WEATHER_ITEMS, mode, dao, apiClient, "weathers")
