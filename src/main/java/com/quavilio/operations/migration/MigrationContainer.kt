/*
 * Maps a target version number to the Migration that upgrades stored data to that version. Each
 * step is built on demand, together with the API client or DAO it needs. The executor asks for
 * every version between the old and new one, in ascending order, and runs each step as soon as it
 * is created. Any version without an entry throws MigrationNotFoundException, which the executor
 * catches and reports along with the last version it reached.
 */
package com.quavilio.operations.migration

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.migration.impl.AoMtfmiFieldsMigration
import com.quavilio.operations.migration.impl.CompanyInfoRegionMigration
import com.quavilio.operations.migration.impl.FieldAddNameMigration
import com.quavilio.operations.migration.impl.ReportIssueNumberOfPestsMigration
import com.quavilio.operations.migration.impl.ReportPointNameMigration
import com.quavilio.operations.migration.impl.ScoutTaskAgroOperationMigration
import com.quavilio.operations.migration.impl.ScoutTaskSeasonMigration
import com.quavilio.operations.migration.impl.StorageMigration
import com.quavilio.operations.migration.impl.TemplateAssignmentMigration
import migration2.AgroItemsMigration
import migration2.ClearLegacyPrefsMigration
import migration2.DataDownloadMigration
import migration2.ScoutReportMeasurementTypesMigration
import migration2.WeatherForecastMigration
import remote.api.ApiClientProvider

class MigrationContainer(
        private val apiProvider: ApiClientProvider,
        private val daoHelper: DAOHelper,
        private val sharedPrefsHandler: SharedPreferencesHandler) {

    /**
     * Returns a new instance on every call and caches nothing, so clients and DAOs are read from
     * the provider and helper only when that step is requested.
     */
    fun createMigration(version: Int): Migration {
        return when (version) {
            // Versions 27 to 40 form an unbroken run. A new migration must take the next number,
            // because the executor requests every intermediate version and stops at the first
            // missing one.
            27 -> ScoutReportMeasurementTypesMigration(apiProvider.getClient("/api/v3/"), daoHelper.writableDatabase)
            28 -> ScoutTaskSeasonMigration(apiProvider.getClient("/api/v3/"), daoHelper.scoutingTaskDao)
            29 -> TemplateAssignmentMigration(apiProvider.getClient("/api/v3/"), daoHelper.scoutReportTemplateMeasurementTypeAssignmentDao)
            30 -> ClearLegacyPrefsMigration(sharedPrefsHandler)
            31 -> AgroItemsMigration(apiProvider.getClient("/api/v3/"), daoHelper)
            32 -> CompanyInfoRegionMigration(apiProvider.getClient("/api/v3/"), sharedPrefsHandler)
            33 -> ReportPointNameMigration(apiProvider.getClient("/api/v3/"), daoHelper.scoutReportPointDao)
            34 -> StorageMigration(StorageManager.obtainInstance(), daoHelper)
            35 -> ScoutTaskAgroOperationMigration(apiProvider.getClient("/api/v3/"), daoHelper.scoutingTaskDao)
            36 -> ReportIssueNumberOfPestsMigration(apiProvider.getClient("/api/v3/"), daoHelper.scoutReportPointIssueDao)
            // This is the only entry that uses the "/api/v3b/" base path.
            37 -> WeatherForecastMigration(apiProvider.getClient("/api/v3b/"), daoHelper.weatherForecastDao)
            // Receives the whole provider instead of one client, so this step is not tied to a
            // single base path.
            38 -> DataDownloadMigration(apiProvider, daoHelper)
            39 -> FieldAddNameMigration(apiProvider.getClient("/api/v3/"), daoHelper.fieldDao)
            40 -> AoMtfmiFieldsMigration(apiProvider.getClient("/api/v3/"), daoHelper.agroOperationDao)

            else -> throw MigrationNotFoundException(version)
        }
    }

    /**
     * Puts the requested version in the message; for example, asking for 41 gives "Unsupported
     * migration version: 41".
     */
    class MigrationNotFoundException(requestedVersion: Int) : RuntimeException("Unsupported migration version: $requestedVersion")
}
