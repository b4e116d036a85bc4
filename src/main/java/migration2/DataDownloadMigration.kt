/*
 * Network migration that downloads six server collections into their local tables. It builds one
 * download worker per DAO and endpoint and hands the list to ApiWorkersManager.estimateAndLoad. It
 * then blocks until the resulting stream completes, discarding the items it emits. Machine tasks
 * use the v3a API base and the others use v3.
 */
package migration2

import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.ApiWorkersManager
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import remote.api.ApiClientProvider
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.worker.base.WorkerId

class DataDownloadMigration(
    private val apiClientProvider: ApiClientProvider,
    private val daoHelper: DAOHelper
) : Migration(requiresNetwork = true) {

    /**
     * Pairs a DAO with its endpoint and worker id. The type T ties the worker's entity type to the
     * DAO's type.
     */
    private fun <T : Any> createWorker(
        dao: AbstractDAO<T>,
        apiClient: ApiClient,
        endpoint: String,
        id: WorkerId
    ) =
        DataApiWorker(id, Mode.DOWNLOAD, dao, apiClient, endpoint)

    override suspend fun migrate() {
        val apiClient = apiClientProvider.getClient("/api/v3/")
        val apiClient_v3a = apiClientProvider.getClient("/api/v3a/")
        // blockingAwait blocks the calling thread until the stream completes. It rethrows a stream
        // error, which fails migrate.
        listOf(
            createWorker(
                daoHelper.machineTaskDao,
                apiClient_v3a,
                "machine_tasks",
                WorkerId.MACHINE_TASKS
            ),
            createWorker(daoHelper.machineDao, apiClient, "machines", WorkerId.MACHINES),
            createWorker(
                daoHelper.mtAoMappingItemDao,
                apiClient,
                "machine_task_agro_operation_mapping_items",
                WorkerId.MT_AO_MAPPINGS
            ),
            createWorker(daoHelper.implementDao, apiClient, "implements", WorkerId.IMPLEMENTS),
            createWorker(daoHelper.avatarDao, apiClient, "avatars", WorkerId.AVATARS),
            createWorker(
                daoHelper.mtfmiMixItemDao,
                apiClient,
                "mtfmi_application_mix_items",
                WorkerId.MTMFI_MIX_ITEMS
            )
        ).let(ApiWorkersManager()::estimateAndLoad).ignoreElements().blockingAwait()
    }
}
