/*
 * Refetches three item tables in one migration step that needs the network. migrate() runs reload
 * for fertilizers, chemicals and seeds in turn. Each reload empties its table and then fills it
 * from the endpoint's pages. The loader pages through a pager built from this migration and the
 * endpoint name, and hands each page to a process bound to the same DAO.
 */
package migration2

import app.paging2.PagedListLoader
import com.j256.ormlite.table.TableUtils
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.db.dao.AgroAbstractDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.migration.impl.AgroItemArchivedMigrationProcess1
import com.quavilio.operations.migration.impl.AgroItemArchivedMigrationProcessPager1
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.AgroItem
import com.quavilio.operations.remote.api.model.Chemical
import com.quavilio.operations.remote.api.model.Fertilizer
import com.quavilio.operations.remote.api.model.Seed

/**
 * Version 31: reloads fertilizers, chemicals and seeds (archived ones included) from the server,
 * each type replacing its table page by page.
 */
class AgroItemsMigration(val apiClient: ApiClient, private val daoHelper: DAOHelper) :
    Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        reload(daoHelper.fertilizerDao, Fertilizer::class.java, "fertilizers")
        reload(daoHelper.chemicalDao, Chemical::class.java, "chemicals")
        reload(daoHelper.seedDao, Seed::class.java, "seeds")
    }

    private fun <T : AgroItem> reload(dao: AgroAbstractDAO<T>, itemClass: Class<T>, endpoint: String) {
        // Clearing first leaves the table holding only what the server returns, so a type whose
        // endpoint returns nothing ends up empty.
        TableUtils.clearTable(dao.connectionSource, itemClass)
        PagedListLoader(itemClass, AgroItemArchivedMigrationProcessPager1(this, endpoint))
            .loadAllPages(AgroItemArchivedMigrationProcess1(dao))
    }
}
