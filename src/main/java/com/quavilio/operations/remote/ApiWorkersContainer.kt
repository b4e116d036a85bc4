/*
 * Builds the list of API workers that sync local DAO tables with server endpoints, grouped by
 * scope. A caller fills a ScopeSet, and makeWorkers then chooses the report, agro-operation,
 * mix-item and remaining groups it covers and flattens them into one list in that order. Each
 * worker gets the shared mode and one of three lazily created API clients for the v3, v3a and v3b
 * base paths. Most workers are generic DataApiWorkers that pair a DAO with an endpoint name. Every
 * call builds new worker objects, while each client is created once per container.
 */
package com.quavilio.operations.remote

import app.workers.ReportApiWorker
import app.apiworkers.SettingsApiWorker
import app.remote.timeseries.HistoricalValuesWorker
import app.util2.DateUtils2
import app.worker.WorkerBase
import app.workers.FieldGroupWorker
import app.workers.FieldShapeWorker
import app.workers.HistoryItemWorker
import app.workers.PhotoWorker
import app.workers.PlantThreatWorker
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.SatImageStorageManager
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.worker.SatImagesApiWorker
import com.quavilio.operations.remote.worker.base.WorkerId
import com.quavilio.operations.remote.worker.simple.LocalizationApiWorker
import remote.api.ApiClientProvider
import java.io.Serializable

/**
 * Kreira i pruža sve ApiWorker(e) koji rade komunikaciju sa serverom.
 * @property apiClientProvider Pruža instancu ApiClient-a ovisno o verziji API-ja
 */
class ApiWorkersContainer(
    private val prefsHandler: SharedPreferencesHandler,
    private val daoHelper: DAOHelper,
    private val apiClientProvider: ApiClientProvider,
    private val mode: Mode,
) {
    /**
     * Groups of workers a sync can cover. FULL stands for every group, and the group of remaining
     * workers is built only when FULL is in scope.
     */
    enum class Scope {
        FULL,
        REPORTS,
        AGRO_OPERATIONS,
        AO_MIX_ITEMS
    }

    /**
     * Mutable selection of Scope values, built only through FACTORY.create() and addScope. It
     * implements Serializable, so it can go through Java serialization along with its HashSet.
     */
    class ScopeSet private constructor() : Serializable {
        companion object FACTORY {
            fun create() = ScopeSet()
        }

        private val scopes: MutableSet<Scope> = HashSet()

        /**
         * An empty set counts as full, so a ScopeSet fresh from create() with nothing added
         * selects every group. Adding FULL overrides any narrower scopes already added.
         */
        private val isFullScope get() = scopes.contains(Scope.FULL) || scopes.isEmpty()
        fun addScope(scope: Scope) {
            scopes.add(scope)
        }

        /**
         * True for every scope when the set is full; otherwise true only for scopes that were
         * added explicitly.
         */
        fun isInScope(scope: Scope) = isFullScope || scopes.contains(scope)
        /**
         * A full set collapses to {FULL}. Otherwise FULL itself fails isInScope, so the result is
         * exactly the added scopes; for example, adding REPORTS and AO_MIX_ITEMS gives {REPORTS,
         * AO_MIX_ITEMS}.
         */
        fun getEnabledScopes() =
            if(isInScope(Scope.FULL)) setOf(Scope.FULL) else Scope.values().filterTo(HashSet<Scope>(), ::isInScope)

        /**
         * Runs func only for a scope in range and returns null otherwise, which lets makeWorkers
         * drop skipped groups through listOfNotNull.
         */
        fun <T> ifInScope(scope: Scope, func: ()->T): T? = if(isInScope(scope)) func() else null
    }

    /**
     * Each client is built from its base path on first access and then reused by every worker this
     * container makes. A scope that never touches a client never creates it; for example,
     * AO_MIX_ITEMS alone uses only this v3 client.
     */
    private val client by lazy { apiClientProvider.getClient("/api/v3/") }
    private val v3aClient by lazy { apiClientProvider.getClient("/api/v3a/") }
    private val v3bClient by lazy { apiClientProvider.getClient("/api/v3b/") }

    /**
     * Seven data workers, one per DAO and endpoint pair, all on the v3 client; makeWorkers emits
     * them in this list's order.
     */
    private fun createAgroOperationWorkers(): List<DataApiWorker<*>> = listOf(
        createDataWorker(daoHelper.chemicalDao, client, "chemicals", WorkerId.CHEMICALS),
        createDataWorker(daoHelper.fertilizerDao, client, "fertilizers", WorkerId.FERTILIZERS),
        createDataWorker(daoHelper.seedDao, client, "seeds", WorkerId.SEEDS),
        createDataWorker(daoHelper.workTypeGroupDao, client, "work_type_groups", WorkerId.WORK_TYPE_GROUPS),
        createDataWorker(daoHelper.workTypeDao, client, "work_types", WorkerId.WORK_TYPES),
        createDataWorker(daoHelper.agroOperationDao, client, "agro_operations", WorkerId.AGRO_OPERATIONS),
        createDataWorker(daoHelper.agroRecommendationDao, client, "agro_recommendations", WorkerId.AGRO_RECOMMENDATIONS)
    )

    /**
     * Returns a worker when mode is DOWNLOAD or prefsHandler says the error localization is not
     * loaded yet. Otherwise it returns null, which createOtherWorkers filters out.
     */
    private fun createLocalizationWorker(apiClient: ApiClient): LocalizationApiWorker? =
        if (mode == Mode.DOWNLOAD || !prefsHandler.isErrorLocalizationLoaded)
            LocalizationApiWorker(daoHelper.errorLocalizationDao, apiClient, prefsHandler)
        else null

    /**
     * Kept apart from the agro-operation list so that makeWorkers can include it for either
     * AO_MIX_ITEMS or AGRO_OPERATIONS.
     */
    private fun createMixItemWorkers(): List<WorkerBase> = listOf(
        createDataWorker(daoHelper.mixItemDao, client, "application_mix_items", WorkerId.MIX_ITEMS)
    )

    /**
     * Workers outside the report and agro-operation groups, built only under full scope.
     * listOfNotNull removes the localization worker when createLocalizationWorker returns null.
     * The NDVI history worker receives one less than DateUtils2.currentYear() as its year
     * argument.
     */
    private fun createOtherWorkers(): List<WorkerBase> = listOfNotNull(
        createLocalizationWorker(client),
        SatImagesApiWorker(
            mode,
            daoHelper.imageDao,
            v3aClient,
            daoHelper.fieldDao,
            SatImageStorageManager.obtainInstance(),
            SharedPreferencesHandler.getInstance()
        ),
        ReportApiWorker(mode, daoHelper.weatherForecastDao, v3bClient),
        HistoricalValuesWorker(
            WorkerId.NDVI,
            mode,
            daoHelper.ndviDataDao,
            v3bClient,
            ApiClient.Value.NDVI,
            DateUtils2.currentYear() - 1,
            null
        ),
        SettingsApiWorker(client, prefsHandler),
        createDataWorker(daoHelper.fieldDao, v3aClient, "fields", WorkerId.FIELDS),
        FieldShapeWorker(mode, daoHelper.fieldShapeDao, v3aClient),
        createDataWorker(daoHelper.inventoryHistoryItemDao, client, "inventory_history_items", WorkerId.INVENTORY_HISTORY_ITEMS),
        createDataWorker(daoHelper.productivityEstimateDao, client, "productivity_estimates", WorkerId.PRODUCTIVITY_ESTIMATES),
        HistoryItemWorker(mode, daoHelper.historyItemDao, client),
        FieldGroupWorker(mode, daoHelper.groupDao, client, prefsHandler),
        createDataWorker(daoHelper.groupFolderDao, client, "group_folders", WorkerId.GROUP_FOLDERS),
        createDataWorker(daoHelper.cropDao, client, "crops", WorkerId.CROPS),
        createDataWorker(daoHelper.userDao, v3aClient, "users", WorkerId.USERS),
        createDataWorker(daoHelper.additionalObjectsDao, client, "additional_objects", WorkerId.ADDITIONAL_OBJECTS),
        createDataWorker(daoHelper.soilTestTaskDao, client, "soil_test_tasks", WorkerId.SOIL_TEST_TASKS),
        createDataWorker(daoHelper.machineTaskDao, v3aClient, "machine_tasks", WorkerId.MACHINE_TASKS),
        createDataWorker(daoHelper.machineDao, client, "machines", WorkerId.MACHINES),
        createDataWorker(daoHelper.mtAoMappingItemDao, client, "machine_task_agro_operation_mapping_items", WorkerId.MT_AO_MAPPINGS),
        createDataWorker(daoHelper.implementDao, client, "implements", WorkerId.IMPLEMENTS),
        createDataWorker(daoHelper.avatarDao, client, "avatars", WorkerId.AVATARS),
        createDataWorker(daoHelper.mtfmiMixItemDao, client, "mtfmi_application_mix_items", WorkerId.MTMFI_MIX_ITEMS)
    )

    /**
     * Report-related workers, mixing generic data workers with dedicated photo and plant threat
     * workers, spread across all three clients.
     */
    private fun createReportWorkers(): List<DataApiWorker<*>> = listOf(
        createDataWorker(daoHelper.growthScaleDao, v3aClient, "growth_scales", WorkerId.GROWTH_SCALES),
        createDataWorker(daoHelper.growthStageGroupDao, client, "growth_stage_groups", WorkerId.GROWTH_STAGE_GROUPS),
        createDataWorker(daoHelper.growthStageDao, client, "growth_stages", WorkerId.GROWTH_STAGES),
        createDataWorker(daoHelper.growthScaleCropAssignmentDao, client, "growth_scale_crop_assignments", WorkerId.GROWTH_SCALES_CROP_ASSIGNMENTS),
        PhotoWorker(mode, daoHelper.photoDao, v3aClient),
        createDataWorker(daoHelper.scoutReportDao, v3bClient, "field_scout_reports", WorkerId.SCOUT_REPORTS),
        createDataWorker(daoHelper.scoutReportPointDao, client, "scout_report_points", WorkerId.SCOUT_REPORT_POINT),
        createDataWorker(daoHelper.scoutReportPointIssueDao, client, "scout_report_point_issues", WorkerId.SCOUT_REPORT_POINT_ISSUE),
        createDataWorker(daoHelper.scoutReportPointIssuePlantPartDao, client, "scout_report_point_issue_plant_parts", WorkerId.SCOUT_REPORT_POINT_ISSUE_PLANT_PART),
        createDataWorker(daoHelper.scoutReportPointMeasurementDao, v3bClient, "scout_report_point_measurements", WorkerId.SCOUT_REPORT_POINT_MEASUREMENT),
        createDataWorker(daoHelper.customFieldDao, client, "custom_fields", WorkerId.CUSTOM_FIELDS),
        PlantThreatWorker(mode, daoHelper.plantThreatDao, v3aClient),
        createDataWorker(daoHelper.plantThreatCropAssignmentDao, client, "plant_threat_vulnerable_crop_assignments", WorkerId.PLANT_THREAT_CROP_ASSIGNMENTS),
        createDataWorker(daoHelper.scoutingTaskDao, client, "scouting_tasks", WorkerId.SCOUTING_TASKS),
        createDataWorker(daoHelper.scoutingTaskUserAssignmentDao, client, "scouting_task_responsible_user_assignments", WorkerId.SCOUTING_TASKS_USER_ASSIGNMENTS),
        createDataWorker(daoHelper.scoutingTaskPointDao, client, "scouting_task_points", WorkerId.SCOUTING_TASK_POINTS),
        createDataWorker(daoHelper.scoutReportMeasurementUnitDao, client, "units", WorkerId.SCOUT_REPORT_MEASUREMENT_UNITS),
        createDataWorker(daoHelper.scoutReportMeasurementTypeDao, client, "scout_report_measurement_types", WorkerId.SCOUT_REPORT_MEASUREMENT_TYPES),
        createDataWorker(daoHelper.scoutReportTemplateDao, client, "scout_report_templates", WorkerId.SCOUT_REPORT_TEMPLATES),
        createDataWorker(daoHelper.scoutReportTemplateCropAssignmentDao, client, "scout_report_template_crop_assignments", WorkerId.SCOUT_REPORT_TEMPLATE_CROP_ASSIGNMENTS),
        createDataWorker(daoHelper.scoutReportTemplateMeasurementTypeAssignmentDao, client, "scout_report_template_measurement_type_assignments", WorkerId.SCOUT_REPORT_TEMPLATE_MEASUREMENT_TYPE_ASSIGNMENTS),
        createDataWorker(daoHelper.scoutReportMeasurementValueTypeDao, client, "scout_report_measurement_value_types", WorkerId.SCOUT_REPORT_MEASUREMENT_VALUE_TYPES)
    )

    /**
     * Binds the DAO's entity type T to DataApiWorker<T> and supplies the container's mode, so each
     * call site only names the DAO, client, endpoint and id.
     */
    private fun <T : Any> createDataWorker(dao: AbstractDAO<T>, apiClient: ApiClient, endpoint: String, id: WorkerId) =
        DataApiWorker(id, mode, dao, apiClient, endpoint)

    /**
     * Each group is either a list or null. listOfNotNull drops the nulls, and flatten joins the
     * rest in the order reports, agro operations, mix items, others. For example, a set with only
     * AGRO_OPERATIONS yields the seven agro workers followed by the single mix item worker, while
     * a full set yields all four groups.
     */
    fun makeWorkers(scope: ScopeSet): List<WorkerBase> = listOfNotNull(
        scope.ifInScope(Scope.REPORTS) { createReportWorkers() },
        scope.ifInScope(Scope.AGRO_OPERATIONS) { createAgroOperationWorkers() },
        (if (scope.isInScope(Scope.AO_MIX_ITEMS) || scope.isInScope(Scope.AGRO_OPERATIONS)) createMixItemWorkers() else null),
        scope.ifInScope(Scope.FULL) { createOtherWorkers() }
    ).flatten()
}
