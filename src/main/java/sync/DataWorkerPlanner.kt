/*
 * Builds a list of download workers for one field and group, all using a client for the same API
 * path. They start from a base year that is computed once from the sowing date.
 * enqueueDownloadWorkers appends the soil moisture and temperature workers, and
 * enqueueWeatherWorkers appends the weather history worker. Each call appends again, so repeated
 * calls add duplicates. The two getters return fixed sets of worker ids, one for the soil pair and
 * one for weather history.
 */
package sync

import app.remote.timeseries.HistoricalValuesWorker
import app.remote.timeseries.WeatherHistoryWorker
import app.util2.DateUtils2
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.worker.base.WorkerId
import remote.api.ApiClientProvider
import java.util.Calendar

class DataWorkerPlanner(
    private val fieldId: Int,
    private val groupId: Int,
    sowingDate: String,
    private val apiClientCache: ApiClientProvider,
    private val daoHelper: DAOHelper
) {
    val workers: MutableList<DataApiWorker<*>> = mutableListOf()

    /**
     * Computed at construction, so the year stays fixed for the planner's lifetime.
     */
    private val sowingYear: Int = computeSowingYear(sowingDate)

    fun enqueueDownloadWorkers() {
        val client = apiClientCache.getClient("/api/v3b/")

        workers += HistoricalValuesWorker(
            WorkerId.SOIL_MOISTURE, Mode.DOWNLOAD, daoHelper.soilMoistureDataDao,
            client, ApiClient.Value.SOIL_MOISTURE, sowingYear, fieldId
        )
        workers += HistoricalValuesWorker(
            WorkerId.TEMPERATURE_DATA, Mode.DOWNLOAD, daoHelper.temperatureDataDao,
            client, ApiClient.Value.TEMPERATURE, sowingYear, fieldId
        )
    }

    fun enqueueWeatherWorkers() {
        val client = apiClientCache.getClient("/api/v3b/")

        workers += WeatherHistoryWorker(Mode.DOWNLOAD, daoHelper.weatherDataDao, client, sowingYear, groupId)
    }

    fun getSoilWorkerIds(): Set<WorkerId> = setOf(WorkerId.SOIL_MOISTURE, WorkerId.TEMPERATURE_DATA)

    fun getWeatherWorkerIds(): Set<WorkerId> = setOf(WorkerId.WEATHER_HISTORY_ITEMS)

    // the year before sowing, but never later than two years before the current one
    private fun computeSowingYear(sowingDateForCurrentYear: String): Int {
        val currentYear = Calendar.getInstance()
        val latestYear = currentYear.get(Calendar.YEAR) - 2
        val sowingYear = if (sowingDateForCurrentYear.isNotEmpty()) {
            val sowingDate = DateUtils2.parse(sowingDateForCurrentYear, DateUtils2.isoDateFormat)
            // The current-year calendar is reused to read the parsed date's year, which is why
            // latestYear is taken first.
            currentYear.time = sowingDate
            currentYear.get(Calendar.YEAR)
        } else {
            latestYear
        }
        // In 2024, latestYear is 2022. A sowing date in 2024 gives min(2022, 2023) = 2022, and one
        // in 2020 gives 2019. An empty date gives min(2022, 2021) = 2021.
        return Math.min(latestYear, sowingYear - 1)
    }
}
