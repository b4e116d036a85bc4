/*
 * Hands out compiled statements for one SQL string, keeping a single cached statement that one
 * caller at a time may use; a caller who finds it taken gets a newly compiled statement instead.
 * Every acquire must be followed by release, or the cached statement stays marked in use and each
 * later call compiles afresh.
 */
package app.room.statements;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatementBase {

    private final RoomDatabase database;

    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SupportSQLiteStatement cachedStatement;

    public SharedStatementBase(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    private SupportSQLiteStatement createStatement() {
        String query = createQuery();
        return database.compileStatement(query);
    }

    private SupportSQLiteStatement obtainStatement(boolean reuseStatement) {
        SupportSQLiteStatement statement;
        if (reuseStatement) {

            // Only the caller that won the in-use flag gets here, so this lazy compile is not
            // raced.
            if (cachedStatement == null) {
                cachedStatement = createStatement();
            }

            statement = cachedStatement;

        } else {
            statement = createStatement();
        }
        return statement;
    }

    public SupportSQLiteStatement acquire() {
        this.assertNotMainThread();
        // Only one caller at a time may use the cached statement; others get a fresh one.
        boolean reuseStatement = inUse.compareAndSet(false, true);
        return obtainStatement(reuseStatement);
    }

    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    /**
     * A freshly compiled statement is not tracked, so passing one here changes nothing.
     */
    public void release(SupportSQLiteStatement statement) {
        if (statement == cachedStatement) {
            inUse.set(false);
        }
    }

}
