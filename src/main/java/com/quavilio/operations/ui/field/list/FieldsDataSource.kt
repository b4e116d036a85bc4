/*
 * Pages field records for a grouped list through the paging library's PositionalDataSource.
 * loadInitial first builds a FieldListContent, which holds group headers sorted by path with areas
 * filled in and field item containers ordered by their header's path, and only then loads the
 * first page. loadRange reuses that structure, turning each position's ids into a full record
 * through FieldListItemDaoHelper. getTimestamp reports when this instance was created.
 */
package com.quavilio.operations.ui.field.list

import analytics.LoadTimeTracker
import com.quavilio.operations.common.misc.FieldGroupPathMaker
import com.quavilio.operations.db.dao.FieldDAO
import com.quavilio.operations.db.dao.helper.FieldListItemDaoHelper
import database.DatabaseProvider
import app.fieldlist.FieldGroupHeader
import app.fieldlist.FieldItemContainer
import app.fieldlist.FieldListContent
import app.fieldmodel.FieldRecord
import groups.GroupSelection
import app.search.query.SearchQuery
import app.ui.toolbar.TimestampedSource
import app.timing.ElapsedTimer
import androidx.paging.PositionalDataSource
import java.util.Date
import kotlin.math.min

/**
 * List data source.
 */
class FieldsDataSource(
    private val selectedGroups: GroupSelection,
    private val date: Date,
    val filterOptions: SearchQuery?
) : PositionalDataSource<FieldRecord>(), TimestampedSource {
    /**
     * Fixed at construction and returned by getTimestamp.
     */
    private val createdAt: Long = System.currentTimeMillis()
    private val groupPathMaker = FieldGroupPathMaker()
    private val fieldDao: FieldDAO = DatabaseProvider.getInstance().fieldDao
    /**
     * Assigned only in loadInitial and read-only from outside.
     */
    lateinit var listStructure: FieldListContent
        private set

    /**
     * Fills group headers with area values.
     *
     * @param selection  fields groups structure
     * @param pathsModels groups models with defined paths
     */
    private fun applyAreas(selection: GroupSelection, pathsModels: List<FieldGroupHeader>) {
        // The result is looked up by group id, and headers without a matching entry keep their
        // existing area.
        val areas = DatabaseProvider.getInstance().fieldDao
            .getFieldValues(selection, filterOptions)
        for (groupModel in pathsModels) {
            val area = areas[groupModel.groupId]
            if (area != null) {
                groupModel.groupArea = area
            }
        }
    }

    private fun loadFields(offset: Int, limit: Int): List<FieldRecord> {
        val fieldDAOHelper = FieldListItemDaoHelper(fieldDao)
        val fields: MutableList<FieldRecord> = ArrayList()

        // The end is clamped to the list size. For example, with 25 items, an offset of 20 and a
        // limit of 10, indexes 20 to 24 give five records, and an offset past the end gives an
        // empty list.
        val lastIndex = min(offset + limit, listStructure.items.size)
        for (i in offset until lastIndex) {
            val indexes = listStructure.items[i].ids
            fields.add(fieldDAOHelper.getField(indexes))
        }

        return fields
    }

    /**
     * Builds fields list structure.
     *
     * @param selection group selection structure
     * @return groups with paths and the field items
     */
    private fun buildListStructure(selection: GroupSelection): FieldListContent {
        val groupModels = buildGroupEntries(selection)
        // Maps each group id to its header, and items whose group id has no header get a null
        // header.
        val headersCache = groupModels.associateBy { it.groupId }

        val listItems = fieldDao.getFieldListItems(selection, date, filterOptions)
            .asSequence()
            .map {
            FieldItemContainer(
                it,
                headersCache[it.fieldGroupId]
            )
        }
            // sort by groups
            .sortedWith(compareBy(nullsFirst(naturalOrder<String>())) { it.header?.groupPath })
            .toList()
        return FieldListContent(groupModels, listItems)
    }

    /**
     * Extracts groups with paths and sort it.
     *
     * @param selection   group selection structure
     * @return built groups
     */
    private fun buildGroupEntries(selection: GroupSelection): List<FieldGroupHeader> {
        val groupsPair = groupPathMaker.makeGroupsPaths(selection)
        val groupModels = groupsPair.mapTo(ArrayList()) { g ->
            FieldGroupHeader(g.group.name, g.toString(), g.group.id)
        }

        applyAreas(selection, groupModels)
        // Sorted only when there are at least two headers.
        if (groupModels.size > 1) {
            // sort by paths
            groupModels.sortBy { it.groupPath }
        }
        return groupModels
    }

    override fun getTimestamp(): Long {
        return createdAt
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<FieldRecord>
    ) {
        val timer = ElapsedTimer()
        // This must run first: loadFields and loadRange read listStructure, which is lateinit and throws
        // if accessed unset.
        listStructure = buildListStructure(selectedGroups)
        LoadTimeTracker.logStructureLoadTime("fields_list", timer)
        // The first page always starts at position 0 and holds at most requestedLoadSize records.
        val fields = loadFields(0, params.requestedLoadSize)
        LoadTimeTracker.logInitialLoadTime("fields_list", timer)

        // The total count is the full structure size, so the paging library can place later
        // loadRange pages.
        callback.onResult(fields, 0, listStructure.items.size)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<FieldRecord>) {
        callback.onResult(loadFields(params.startPosition, params.loadSize))
    }
}
