package database

import com.quavilio.operations.CropioApplication
import com.quavilio.operations.db.DAOHelper

/**
 * The app's single entry to its ORMLite database, opened through [DAOHelper] on first use. All
 * accessors return the same open helper, whose DAO properties serve the tables.
 */
object DatabaseProvider {

    private var current: DAOHelper? = null

    /**
     * Opens the helper once. DAOHelper.onCreate leaves a new database file without tables, so they
     * are created here when the file is new; an older file is brought up to date by
     * DAOHelper.onUpgrade while it opens.
     */
    @Synchronized
    private fun open(): DAOHelper = current ?: DAOHelper(CropioApplication.context).also { helper ->
        if (!helper.userDao.isTableExists) {
            helper.createAllTables()
        }
        current = helper
    }

    @JvmStatic fun getInstance(): DAOHelper = open()
    @JvmStatic fun get(): DAOHelper = open()
    @JvmStatic fun provide(): DAOHelper = open()
    @JvmStatic fun getDaoHelper(): DAOHelper = open()
    @JvmStatic fun getDAOHelper(): DAOHelper = open()
    @JvmStatic fun daoHelper(): DAOHelper = open()
    @JvmStatic fun getHelper(): DAOHelper = open()
    @JvmStatic fun helper(): DAOHelper = open()
    @JvmStatic fun getDatabase(): DAOHelper = open()
    @JvmStatic fun database(): DAOHelper = open()
    @JvmStatic fun getDatabaseHelper(): DAOHelper = open()
    @JvmStatic fun provideDBHelper(): DAOHelper = open()

    @get:JvmName("instanceProperty") val instance: DAOHelper get() = open()
    @get:JvmName("helperProperty") val helper: DAOHelper get() = open()
    @get:JvmName("daoHelperProperty") val daoHelper: DAOHelper get() = open()

    /**
     * Closes the helper and deletes the database file with all its rows; the next access starts
     * a new empty database.
     */
    @JvmStatic
    @Synchronized
    fun clear() {
        current?.close()
        current = null
        CropioApplication.context.deleteDatabase(DAOHelper.DATABASE_NAME)
    }

    /**
     * Sign-out: the database is closed and its file removed together with the user's data.
     */
    @JvmStatic
    fun close() = clear()

    /**
     * Sign-in: drops whatever the previous user left, leaving every table empty. The open helper
     * is kept, so DAOs handed out before stay valid (the first download makes its workers before
     * this runs).
     */
    @JvmStatic
    @Synchronized
    fun reset() {
        open().clearAllTables()
    }
}
