/*
 * Builds the sorted item list for an operations screen from the local database. It mixes agro
 * operations for the selected year and field with soil-test tasks for that field.
 */
package app.list

import android.app.Application
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.SoilTestTask
import database.DatabaseProvider
import viewmodel.ApplicationViewModel

abstract class BaseOperationListViewModel(
    application: Application,
) : ApplicationViewModel(application) {
    /**
     * This stays 0 until a subclass sets it.
     */
    protected var selectedYear: Int = 0
    /** The field whose operations are listed; null for all fields. */
    protected var selectedId: Long? = null

    /**
     * Read from the shared preferences on each access; nothing here copies it into selectedYear.
     */
    protected val defaultYear: Int
        get() = SharedPreferencesHandler.getInstance().selectedYear

    private fun loadOperations(year: Int): List<AgroOperation> =
        DatabaseProvider.provideDBHelper().agroOperationDao.getOperations(year, selectedId)

    private fun loadSoilTests(year: Int): List<SoilTestTask> {
        // Soil tests belong to one field, so there are none without a selected field.
        val fieldId = selectedId ?: return emptyList()
        // The Long field id is converted to Int for this query, and the last argument is passed as
        // null.
        return DatabaseProvider.provideDBHelper().soilTestTaskDao.listByFieldAndSeason(fieldId.toInt(), year, null)
    }

    /**
     * A non-null status keeps only operations with exactly that status and leaves out soil tests
     * entirely. A null status keeps every operation and adds the field's soil tests. Sorting uses
     * OperationListItem.compareTo, so the newest date comes first.
     */
    fun buildListItems(status: String?): List<OperationListItem> {
        val operations = loadOperations(selectedYear)
        val operationItems = arrayListOf<OperationListItem>()
        for (operation in operations) {
            if (status != null && operation.status != status) {
                continue
            }
            operationItems.add(OperationListItem(OperationDataItem.Builder(operation).build()))
        }
        if (status == null) {
            val soilTestTasks = loadSoilTests(selectedYear)
            for (task in soilTestTasks) {
                operationItems.add(OperationListItem(task))
            }
        }
        operationItems.sort()
        return operationItems
    }
}
