package app.room.statements;

import androidx.room.RoomDatabase;

import d2.f_2;

public abstract class SharedStatementExecutor<T> extends SharedStatementBase {

    public SharedStatementExecutor(RoomDatabase database) {
        super(database);
    }

    /**
     * The finally block returns the statement even when bind or K1 throws, so the cached statement
     * is never left marked in use.
     */
    public final void execute(T value) {
        f_2 statement = this.acquire();
        try {

            bind(statement, value);
            statement.K1();

        } finally {
            this.release(statement);
        }
    }

    protected abstract void bind(f_2 statement, T value);

}
