/*
 * Adapts a typed DAO into a plain function over item lists, so each batch handed to it is written
 * through createAllInTransaction.
 */
package com.quavilio.operations.migration.impl

import com.quavilio.operations.db.dao.AgroAbstractDAO
import com.quavilio.operations.remote.api.model.AgroItem

@Suppress("FunctionName")
internal class AgroItemArchivedMigrationProcess1<T : AgroItem>(
    private val dao: AgroAbstractDAO<T>
) : (List<T>) -> Unit {

    override fun invoke(items: List<T>) {
        saveItems(items)
    }

    fun saveItems(items: List<T>) {
        dao.createAllInTransaction(items)
    }
}
