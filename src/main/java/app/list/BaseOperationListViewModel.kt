package app.list

import android.app.Application
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.EvvoMexTask
import d5.DatabaseProvider
import r1.ApplicationViewModel

abstract class BaseOperationListViewModel(
    application: Application,
) : ApplicationViewModel(application) {
    /**
     * This stays 0 until setSelectedYear is called.
     */
    private var selectedYear: Int = 0
    private var selectedId: Long? = null
    protected fun setSelectedYear(year: Int) {
        selectedYear = year
    }

    protected fun setSelectedId(id: Long?) {
        selectedId = id
    }

    private val defaultYear: Int
        get() = SharedPreferencesHandler.getInstance().selectedYear

    private fun loadOperations(year: Int): List<AgroOperation> =
        DatabaseProvider.provideDBHelper().agroOperationDao.getOperations(year, selectedId)

    private fun loadSoilTests(year: Int): List<EvvoMexTask> {
        // Soil tests also use the preference year, which is re-read on each call.
        val defaultYear = defaultYear
        return DatabaseProvider.provideDBHelper().evvoMexTaskDao.getEvvoMexTasks(year, defaultYear, selectedId)
    }

    fun buildListItems(status: String?): List<OperationListItem> {
        val operations = loadOperations(selectedYear)
        val operationItems = arrayListOf<OperationListItem>()
        for (operation in operations) {
            // A non-null status keeps only operations whose status matches exactly.
            if (status != null && operation.status != status) {
                continue
            }
            operationItems.add(OperationListItem(OperationDataItem.Builder(operation).build()))
        }
        // Soil test tasks are added only when no status filter is set.
        if (status == null) {
            val evvoMexTasks = loadSoilTests(selectedYear)
            for (task in evvoMexTasks) {
                operationItems.add(OperationListItem(task))
            }
        }
        // Sorting uses OperationListItem.compareTo, which puts the newest items first.
        operationItems.sort()
        return operationItems
    }
}
