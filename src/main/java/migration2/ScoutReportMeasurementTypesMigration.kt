/*
 * Runs as a migration that needs the network: it downloads the scout report measurement types from
 * the API, parses them as ScoutReportMeasurementTypeView rows, and passes the list to
 * finishTransformation of a MeasurementsUpdater built on this database.
 */
package migration2

import android.database.sqlite.SQLiteDatabase
import com.quavilio.operations.db.updater.MeasurementsUpdater
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.ApiClient

class ScoutReportMeasurementTypesMigration(
    private val apiClient: ApiClient,
    private val db: SQLiteDatabase
) : Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        apiClient.getMetaList("scout_report_measurement_types", null)
            .getParsedData(MeasurementsUpdater.ScoutReportMeasurementTypeView::class.java)
            .let(MeasurementsUpdater(db)::finishTransformation)
    }
}
