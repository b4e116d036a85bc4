/*
 * Reads inventory history events attached to fields. findByFieldId loads whole rows for one field,
 * newest start first. getTilesData runs raw SQL that pulls only the field id, start and end of
 * visible events overlapping a time window, and maps each row into a lightweight TileData.
 * TileData exposes the field id as its storage id and compares by all three values.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.InventoryHistoryItem
import com.j256.ormlite.field.DataType
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException
import org.joda.time.Interval
import snapshot.StorageItem
import database.ParentIdFilter
import com.j256.ormlite.dao.RawRowObjectMapper
import sqlutil.ValueParser

class InventoryHistoryItemDAO(connectionSource: ConnectionSource, dataClass: Class<InventoryHistoryItem>) :
    AbstractDAO<InventoryHistoryItem>(connectionSource, dataClass) {

    fun findByFieldId(fieldId: Int): List<InventoryHistoryItem> {
        // If the query throws, items keeps this empty list, and a null result also falls back to
        // an empty list, so the caller always gets a list.
        var items: List<InventoryHistoryItem>? = mutableListOf()
        try {
            items = query(
                queryBuilder()
                    .orderBy("event_start_at", false)
                    .where()
                    .eq("historyable_type", "Field").and()
                    .eq("historyable_id", fieldId)
                    .prepare()
            )
        } catch (e: SQLException) {
            Logger.logError(this.javaClass, "getByFieldId", e)
        }
        return items ?: mutableListOf()
    }

    /**
     * For example, with an interval from 100 to 200 ms, an event starting at 150 with no end and
     * one running from 50 to 120 are both returned, but one from 10 to 90 is not. SQL errors are
     * not caught here.
     */
    fun getTilesData(fieldIds: List<Int>, interval: Interval): List<TileData> {
        // visible events of the given fields that overlap the interval
        val res = this.queryRaw(
            "\n            SELECT \n            \n            historyable_id,\n            event_start_at,\n            event_end_at\n             \n" +
                    "            FROM inventory_history_item \n" +
                    "            WHERE historyable_type = \"Field\" AND historyable_id IN (${ParentIdFilter.filterSql(
                        fieldIds
                    )}) \n" +
                    "            AND available = 1 AND hidden = 0 AND event_start_at <= ${interval.endMillis} \n" +
                    "            AND (event_end_at >= ${interval.startMillis} OR event_end_at IS NULL)\n" +
                    "         ",
            arrayOf(DataType.INTEGER, DataType.LONG, DataType.LONG),
            RawRowObjectMapper<TileData> { _, _, res ->
                val id = res[0] as Int
                val startDate = res[1] as Long
                // event_end_at can be NULL, as the query's IS NULL branch allows, so it is parsed
                // by ValueParser instead of being cast like the id and the start.
                val endDate = ValueParser.parseLong(res[2])
                TileData(
                    id,
                    startDate,
                    endDate
                )
            }
        )
        return res.results
    }

    class TileData(
        private val historyableId: Int,
        private val eventStartAt: Long,
        private val eventEndAt: Long?
    ) : StorageItem {

        override fun getStorageId(): Int = historyableId


        fun getEventEndAt(): Long? = eventEndAt

        fun getEventStartAt(): Long = eventStartAt

        override fun toString(): String = "${getStorageId()}: $eventStartAt - $eventEndAt"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TileData) return false
            return getStorageId() == other.getStorageId()
                    && eventStartAt == other.eventStartAt
                    && eventEndAt == other.eventEndAt
        }

        /**
         * For example, id 5, start 0 and no end give 31*5+0 = 155, then 31*155+0 = 4805.
         */
        override fun hashCode(): Int {
            var result = getStorageId()
            result = 31 * result + eventStartAt.hashCode()
            result = 31 * result + (eventEndAt?.hashCode() ?: 0)
            return result
        }
    }
}
