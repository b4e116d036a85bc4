package app.room.statements;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedStatementExecutor<T> extends SharedStatementBase {

    public SharedStatementExecutor(RoomDatabase database) {
        super(database);
    }

    /**
     * The finally block returns the statement even when bind or executeInsert throws, so the cached statement
     * is never left marked in use.
     */
    public final void execute(T value) {
        SupportSQLiteStatement statement = this.acquire();
        try {

            bind(statement, value);
            statement.executeInsert();

        } finally {
            this.release(statement);
        }
    }

    protected abstract void bind(SupportSQLiteStatement statement, T value);

}
