/*
 * Network migration that rebuilds the local fertilizer, chemical and seed tables from the server.
 * For each type it empties the table, then loads every page of the matching endpoint and writes
 * each item with createOrUpdate. The three types run one after another in a fixed order.
 */
package migration2

import app.paging2.PagedListLoader
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Chemical
import com.quavilio.operations.remote.api.model.Fertilizer
import com.quavilio.operations.remote.api.model.Seed
import com.j256.ormlite.table.TableUtils

class AgroItemArchivedMigration(private val apiClient: ApiClient, private val daoHelper: DAOHelper) :
    Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        // Loads pages of the given endpoint through the API client
        fun pager(path: String) = { page: Int? -> apiClient.getMetaList(path, page) }

        daoHelper.fertilizerDao.let { dao ->
            PagedListLoader(
                Fertilizer::class.java,
                pager("fertilizers")
            ).apply {
                // The table is cleared before any page loads. If loading fails partway, the table
                // holds only the pages saved so far.
                TableUtils.clearTable(dao.connectionSource, dao.dataClass)
                // createOrUpdate inserts a row or updates it by id, so an item repeated across
                // pages is stored once.
                loadAllPages { items -> items.forEach { dao.createOrUpdate(it) } }
            }
        }

        daoHelper.chemicalDao.let { dao ->
            PagedListLoader(
                Chemical::class.java,
                pager("chemicals")
            ).apply {
                TableUtils.clearTable(dao.connectionSource, dao.dataClass)
                loadAllPages { items -> items.forEach { dao.createOrUpdate(it) } }
            }
        }

        daoHelper.seedDao.let { dao ->
            PagedListLoader(
                Seed::class.java,
                pager("seeds")
            ).apply {
                TableUtils.clearTable(dao.connectionSource, dao.dataClass)
                loadAllPages { items -> items.forEach { dao.createOrUpdate(it) } }
            }
        }
    }
}
