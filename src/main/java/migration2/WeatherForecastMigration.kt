/*
 * Network migration that downloads weather forecasts into their table through one report worker
 * run by ApiWorkersManager. migrate blocks until the stream completes, ignores the emitted items
 * and rethrows any error.
 */
package migration2

import app.workers.ReportApiWorker
import com.quavilio.operations.db.dao.WeatherForecastDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient

class WeatherForecastMigration(
    private val apiClient: ApiClient,
    private val dao: WeatherForecastDAO
) : Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        listOf(
            ReportApiWorker(
                Mode.DOWNLOAD,
                dao,
                apiClient
            )
        )
            .let(ApiWorkersManager()::estimateAndLoad)
            .ignoreElements().blockingAwait()
    }
}
