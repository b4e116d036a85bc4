/*
 * Builds the rows for the scouting field list. getFieldItems first calls loadSortedItems, which
 * queries task ids for the current company, tags each one with a time group and sorts them. It
 * then calls buildItem for each id, which reads the task, field, shape and crop color from the
 * database.
 */
package app.scout.fieldlist

import android.graphics.Color
import analytics.LoadTimeTracker
import app.search.query.SearchQuery
import app.timing.ElapsedTimer
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.FieldShape
import com.quavilio.operations.remote.api.model.ScoutingTask
import database.DatabaseProvider
import java.util.Date
import org.joda.time.LocalDate
import groups.GroupSelection

class FieldListLoader {

    data class ListItem(
        val fieldShape: FieldShape,
        val cropColor: Int,
        val fieldName: String,
        val scoutingTask: ScoutingTask,
        val listItemId: ItemId
    ) {
        val scoutingTaskId: Int = scoutingTask.id

    }

    /**
     * timeGroupId is mutable because assignGroups fills it in after the query. -13 stays only on
     * items that never pass through assignGroups.
     */
    data class ItemId(
            val id: Int,
            val startTime: LocalDate,
            val endTime: LocalDate,
            var timeGroupId: Int = -13
    )

    private object ItemComparator: Comparator<ItemId> {
        /**
         * Items are ordered by time group, then by start date within a group. Start dates only
         * matter for ended (-12) and in-progress (-11) items, because each upcoming item gets its
         * own group id.
         */
        override fun compare(a: ItemId, b: ItemId): Int {
            return if(a.timeGroupId == b.timeGroupId) {
                a.startTime.compareTo(b.startTime)
            } else {
                a.timeGroupId.compareTo(b.timeGroupId)
            }

        }
    }

    private fun buildItem(itemId: ItemId): ListItem {
        val taskRow = DatabaseProvider.getDatabaseHelper().scoutingTaskDao.findById(itemId.id)
        val fieldRow = DatabaseProvider.getDatabaseHelper().fieldDao.findById(taskRow.fieldId)
        val now = Date()
        val fieldShape = DatabaseProvider.getDatabaseHelper().fieldShapeDao.getShapeOrEmpty(taskRow.fieldId, now)
        val cropColor = DatabaseProvider.getDatabaseHelper().run {
            val cropId = fieldDao.getCropIdForFieldInYear(taskRow.fieldId, LocalDate.fromDateFields(now).year)
            // A crop id of zero or less means there is no crop for the current year, which gives
            // color 0. A malformed colorHex would make parseColor throw.
            if (cropId > 0) {
                Color.parseColor(this.cropDao.findById(cropId).colorHex)
            } else {0}
        }

        return ListItem(
                fieldShape,
                cropColor,
                fieldRow.name,
                taskRow,
                itemId
        )
    }

    private class ItemIdList(val itemIds: List<ItemId>)

    private fun loadSortedItems(
            selectedGroups: GroupSelection,
            query: SearchQuery?): ItemIdList {

        fun assignGroups(itemIds: List<ItemId>): List<ItemId> {
            var startGroupId = 1
            val endGroupId = -12
            val inProgressGroupId = -11
            val now = LocalDate.now()

            for (itemId in itemIds){
                val group: Int
                // Example: a task that ended yesterday gets -12. One that started last week and
                // ends next week gets -11. Upcoming tasks get 1, 2, 3 in the order the query
                // returned them. After sorting, ended tasks come first, then in-progress ones,
                // then upcoming ones in query order.
                if(itemId.endTime.isBefore(now)) {
                    group = endGroupId
                } else if(!itemId.startTime.isAfter(now)) {
                    group = inProgressGroupId
                } else {
                    group = startGroupId
                    startGroupId += 1
                }


                itemId.timeGroupId = group
            }
            return itemIds
        }

        val companyId = SharedPreferencesHandler.getInstance().companyId
        val itemIds = DatabaseProvider.getDatabaseHelper().scoutingTaskDao.queryItems(companyId, selectedGroups, query)
        return ItemIdList( assignGroups(itemIds).sortedWith(ItemComparator) )
    }

    fun getFieldItems(selectedGroups: GroupSelection,
                      query: SearchQuery?): List<ListItem> {
        val timer = ElapsedTimer()
        val itemIdList = loadSortedItems(selectedGroups, query)
        // The logged time covers only the query and the sort, not the per-item lookups done in
        // buildItem.
        LoadTimeTracker.logStructureLoadTime("fields_list", timer)

        return itemIdList.itemIds.map {
            buildItem(it)
        }
    }

    companion object

}
