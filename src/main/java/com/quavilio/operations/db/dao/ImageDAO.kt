/*
 * Stores and queries images kept per item, split by image_type ("ndvi" for single items, "group"
 * for field groups), date, satellite sign and a numeric status. Each finder builds an ORMLite
 * where chain and appends optional filters only when a value is given. On SQLException each finder
 * logs it and returns an empty list, while clearStatus lets errors reach the caller. createIndexes
 * adds an index on item_id and status for these lookups.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.ui.map.layer.model.DateId
import com.j256.ormlite.support.ConnectionSource
import indexing.Indexable
import java.sql.SQLException

class ImageDAO(connectionSource: ConnectionSource, dataClass: Class<Image>) :
    AbstractDAO<Image>(connectionSource, dataClass), Indexable {


    override fun getById(id: Long): Image? {
        // A missing id gives a new empty Image rather than null.
        return super.getById(id) ?: Image()
    }

    override fun createIndexes() {
        try {
            // The index leads with item_id, matching the item-first filters below; any failure is
            // only logged.
            executeRaw("create index subjectIdAndStatus on image(item_id, status);")
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
    }

    fun clearStatus() {
        // No where clause is set, so status becomes 0 on every row of the table.
        val updateBuilder = updateBuilder()
        updateBuilder.updateColumnValue("status", 0)
        updateBuilder.update()
    }

    fun findNdviStatistics(dateId: DateId?, fieldIds: Set<Int>): List<Image> {
        try {
            // Only cloud-free, fully covered NDVI images of the given fields that have computed
            // statistics qualify.
            val qb = queryBuilder().where()
                .`in`("item_id", fieldIds).and()
                .eq("item_type", "Field").and()
                .eq("image_type", "ndvi").and()
                .isNotNull("standard_deviation").and()
                .eq("data_coverage", 1).and()
                .eq("clouds_coverage", 0).and()
                .eq("cirrus_coverage", 0)
            // Without a dateId, images of every date and satellite match; with one, both its date
            // and its satellite sign must match.
            if (dateId != null) {
                qb.and()
                qb.eq("date", dateId.date)
                qb.and()
                qb.eq("source_sign", dateId.satellite)
            }
            // The result is copied into a mutable list, and a null result becomes an empty one.
            return query(qb.prepare())?.toMutableList() ?: mutableListOf()
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        return mutableListOf()
    }

    /**
     * Every argument is required, and dateId supplies both the date and the satellite sign.
     */
    fun findByItemDateAndStatus(itemId: Int, dateId: DateId, status: Int): List<Image> {
        try {
            val where = queryBuilder().where()
                .eq("item_id", itemId).and()
                .eq("image_type", "ndvi").and()
                .eq("status", status).and()
                .eq("date", dateId.date).and()
                .eq("source_sign", dateId.satellite)
            return query(where.prepare())?.toMutableList() ?: mutableListOf()
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        return mutableListOf()
    }

    fun findNdviByItemAndStatus(itemId: Int, status: Int? = null): List<Image> {
        try {
            val qb = queryBuilder().where()
                .eq("item_id", itemId).and()
                .eq("image_type", "ndvi")
            // A null status keeps images of every status.
            if (status != null) {
                qb.and()
                qb.eq("status", status)
            }
            return query(qb.prepare())?.toMutableList() ?: mutableListOf()
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        return mutableListOf()
    }

    fun findGroupImages(fieldGroupId: Int): List<Image> {
        var images: List<Image>? = null
        try {
            // only groups that still contain at least one field
            val where = queryBuilder().where()
                .eq("item_id", fieldGroupId).and()
                .eq("image_type", "group").and()
                .raw(" (SELECT COUNT(*) FROM field WHERE field.field_group_id = item_id) != 0")
            images = query(where.prepare())
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        // images stays null after an error or a null query result, and either case returns an
        // empty list.
        return images ?: mutableListOf()
    }

    /** Every group image of one group, of any date and status. Errors give an empty list. */
    fun findImages(fieldGroupId: Int): List<Image> {
        try {
            val where = queryBuilder().where()
                .eq("item_id", fieldGroupId).and()
                .eq("image_type", "group")
            return query(where.prepare()) ?: mutableListOf()
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        return mutableListOf()
    }

    fun findGroupImagesByDate(
        fieldGroupId: Int,
        date: String,
        satellite: String,
        status: Int? = null
    ): List<Image> {
        try {
            val qb = queryBuilder()
                .where()
                .eq("item_id", fieldGroupId).and()
                .eq("image_type", "group").and()
                .eq("date", date).and()
                .eq("source_sign", satellite)
            // For example, status 2 adds "and status = 2", while null matches any status for that
            // date and satellite.
            if (status != null) {
                qb.and()
                qb.eq("status", status)
            }
            return query(qb.prepare()) ?: mutableListOf()
        } catch (e: SQLException) {
            Logger.logException(this.javaClass, e)
        }
        return mutableListOf()
    }

}
