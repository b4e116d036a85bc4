package migration2

import app.paging2.PagedListLoader
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Chemical
import com.quavilio.operations.remote.api.model.Fertilizer
import com.quavilio.operations.remote.api.model.Seed

class AgroItemArchivedMigration(private val apiClient: ApiClient, private val daoHelper: DAOHelper) :
    Migration(_isAsync = true) {

    /**
     * Fertilizers, chemicals and seeds are loaded one after another, each type finishing all its
     * pages before the next starts.
     */
    override suspend fun process() {
        // Loads pages of the given endpoint through the API client
        fun pager(path: String) = { params: Map<String, String> -> apiClient.getMetaList(path, params) }

        daoHelper.fertilizerDao.let { dao ->
            PagedListLoader(
                Fertilizer::class.java,
                pager("fertilizers")
            ).apply {
                li.e_2.c(dao.c0(), dao.d())
                // Every loaded item goes through createOrUpdate, so rows already stored are passed
                // in too, not only new ones.
                loadAllPages { item -> dao.createOrUpdate(item) }
            }
        }

        daoHelper.chemicalDao.let { dao ->
            PagedListLoader(
                Chemical::class.java,
                pager("chemicals")
            ).apply {
                li.e_2.c(dao.c0(), dao.d())
                loadAllPages { item -> dao.createOrUpdate(item) }
            }
        }

        daoHelper.seedDao.let { dao ->
            PagedListLoader(
                Seed::class.java,
                pager("seeds")
            ).apply {
                li.e_2.c(dao.c0(), dao.d())
                loadAllPages { item -> dao.createOrUpdate(item) }
            }
        }
    }
}
