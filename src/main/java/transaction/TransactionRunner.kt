/*
 * Both overloads of runInTransaction end in callInTransaction, which passes the work to ORMLite's
 * TransactionManager. The SQLiteDatabase overload first wraps the database in an
 * AndroidConnectionSource.
 */
package transaction

import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.AndroidConnectionSource
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.support.ConnectionSource
import java.util.concurrent.Callable

/** Runs a block in one database transaction: committed when it returns, rolled back when it throws. */
object TransactionRunner {
    @JvmStatic
    fun <T> callInTransaction(connectionSource: ConnectionSource, callable: Callable<T>): T =
        TransactionManager.callInTransaction(connectionSource, callable)

    @JvmStatic
    fun <T> runInTransaction(connectionSource: ConnectionSource, callable: Callable<T>): T =
        callInTransaction(connectionSource, callable)

    /**
     * Builds a new connection source around the given database on every call.
     */
    @JvmStatic
    fun <T> runInTransaction(database: SQLiteDatabase, callable: Callable<T>): T =
        callInTransaction(AndroidConnectionSource(database), callable)
}
