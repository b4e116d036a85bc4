/*
 * Serves tile blobs from a read-only SQLite tiles database and lets the open database be swapped
 * for another file while reads continue. A fair read-write lock lets many getTile calls run
 * together, while replaceDatabase holds the write lock so no query runs on a handle being closed.
 * After a swap, other files in the new file's folder whose names start with "mbtiles_" are
 * deleted.
 */
package app.mbtiles

import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock

open class MbTilesDatabase(mbTilesPath: String) {
    private var db: SQLiteDatabase = openDatabase(mbTilesPath)
    private val lock = ReentrantReadWriteLock(true)

    protected val database: SQLiteDatabase get() = db

    fun getDatabasePath(): String = database.path

    fun getTile(zoom: Int, column: Int, row: Int): ByteArray? {
        val readLock = lock.readLock()
        readLock.lock()

        try {
            return queryTile(db, zoom, column, row)
        } finally {
            readLock.unlock()
        }
    }

    fun replaceDatabase(newMbTiles: File) {
        // Swapping to the file already open does nothing, so that handle is not closed and its
        // sibling files stay.
        if (newMbTiles.absolutePath == database.path) return

        val writeLock = lock.writeLock()
        writeLock.lock()

        try {
            // The new database opens before the old one closes, so if opening throws, the old
            // handle stays in use and finally still releases the lock.
            val newDb = openDatabase(newMbTiles.path)
            database.close()
            db = newDb
            deleteStaleFiles(newMbTiles)
        } finally {
            writeLock.unlock()
        }
    }

    companion object {
        private fun openDatabase(path: String): SQLiteDatabase {
            return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        }

        private fun queryTile(
            database: SQLiteDatabase,
            zoom: Int,
            column: Int,
            row: Int
        ): ByteArray? {
            return database.rawQuery(
                "SELECT tile_data FROM tiles WHERE zoom_level = $zoom and tile_column = $column and tile_row = $row",
                null
            ).use {
                // A missing tile gives an empty cursor, which is returned as null.
                if (it.count > 0) {
                    it.moveToFirst()

                    it.getBlob(it.getColumnIndex("tile_data"))
                } else {
                    null
                }
            }
        }

        // Removes other "mbtiles_" files lying next to the current database
        fun deleteStaleFiles(currentDbFile: File) {
            currentDbFile.parentFile.listFiles()?.forEach {
                if (it != currentDbFile && it.name.startsWith("mbtiles_")) {
                    it.delete()
                }
            }
        }
    }
}
