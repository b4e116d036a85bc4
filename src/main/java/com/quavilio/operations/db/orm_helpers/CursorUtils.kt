/*
 * Cursor extensions that read columns by name and walk rows; forEachRow and mapRows close the
 * cursor when they finish.
 */
package com.quavilio.operations.db.orm_helpers

import android.database.Cursor

fun Cursor.getIntColumn(colName: String): Int {
    return this.getInt(this.getColumnIndex(colName))
}

fun Cursor.getStringColumn(colName: String): String {
    return this.getString(this.getColumnIndex(colName))
}

fun Cursor.forEachRow(func: (Cursor) -> Unit) {
    this.use {
        // Rewinds first, so rows are visited from the start even if the cursor was moved.
        this.moveToPosition(-1)
        while (this.moveToNext()) {
            func(this)
        }
    }
}

fun <T> Cursor.mapRows(rowMapper: (Cursor) -> T): List<T> {
    return mutableListOf<T>().apply { forEachRow { add(rowMapper(it)) } }
}
