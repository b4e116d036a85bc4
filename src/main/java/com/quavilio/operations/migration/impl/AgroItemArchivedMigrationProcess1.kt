package com.quavilio.operations.migration.impl

import com.quavilio.operations.db.dao.AgroAbstractDAO
import com.quavilio.operations.remote.api.model.AgroItem

/**
 * Function object that takes one page of items; each call hands the whole list to the DAO in one
 * call.
 */
@Suppress("FunctionName")
internal class AgroItemArchivedMigrationProcess1(
    private val dao: AgroAbstractDAO
) : (List<AgroItem>) -> Unit {

    override fun invoke(items: List<AgroItem>) {
        saveItems(items)
    }

    fun saveItems(items: List<AgroItem>) {
        dao.createAllInTransaction(items)
    }
}
