/*
 * Reusable SQLite query that records bound arguments per index and replays them onto a program,
 * drawn from and returned to a static pool keyed by argument capacity. acquire takes the smallest
 * pooled instance whose capacity covers the needed argument count, or builds a new one; callers
 * bind values, hand it to the database, then call release to put it back. The pool map is guarded
 * by synchronizing on itself in acquire and release.
 */
package app.room.statements;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledSqliteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {

    /**
     * Keys are capacities, so at most one instance per capacity is kept; releasing a second one of
     * the same capacity replaces the first.
     */
    final static TreeMap<Integer, PooledSqliteQuery> queryPool = new TreeMap<>();

    final long[] longArgs;
    final double[] doubleArgs;
    final String[] stringArgs;
    final byte[][] blobArgs;
    final int capacity;
    int argCount;
    // Per-index argument kind: 1 = null, 2 = long, 3 = double, 4 = string, 5 = blob.
    private final int[] argTypes;
    private volatile String query;

    private PooledSqliteQuery(int capacity) {
        this.capacity = capacity;

        // Slots run to capacity inclusive because SQLite argument indexes start at 1; slot 0 is
        // never used.
        int size = capacity + 1;
        this.argTypes = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }

    /**
     * Only the SQL and count change here; kinds bound during earlier use stay until rebound or
     * cleared.
     */
    void init(final String query, int argCount) {
        this.query = query;
        this.argCount = argCount;
    }

    @Override
    public void close() {
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Indexes whose kind is still 0, as after clearBindings, match no case and are left
        // unbound.
        for (int i = 1; i <= argCount; i++) {
            switch (argTypes[i]) {
                case 1:
                    program.bindNull(i);
                    break;
                case 2:
                    program.bindLong(i, longArgs[i]);
                    break;
                case 3:
                    program.bindDouble(i, doubleArgs[i]);
                    break;
                case 4:
                    program.bindString(i, stringArgs[i]);
                    break;
                case 5:
                    program.bindBlob(i, blobArgs[i]);
                    break;
            }
        }
    }

    @Override
    public void bindNull(int index) {
        argTypes[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        argTypes[index] = 2;
        longArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        argTypes[index] = 3;
        doubleArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        argTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        argTypes[index] = 5;
        blobArgs[index] = value;
    }

    @Override
    public void clearBindings() {
        // Only the kinds are reset; old values stay in the arrays but are no longer bound.
        Arrays.fill(argTypes, 0);
    }

    public void release() {

        TreeMap<Integer, PooledSqliteQuery> pool = queryPool;
        synchronized (pool) {

            pool.put(capacity, this);
            trimPool();

        }
    }

    private static void trimPool() {

        TreeMap<Integer, PooledSqliteQuery> pool = queryPool;

        int POOL_LIMIT = 15;
        int POOL_TRIM = 10;

        // Example: with 16 entries, desiredSize is 6, so the six largest capacities are removed
        // and 10 remain.
        if (pool.size() > POOL_LIMIT) {

            // Drops the largest queries until only POOL_TRIM remain.
            int desiredSize = pool.size() - POOL_TRIM;
            for (Iterator<Integer> descendingIterator = pool.descendingKeySet().iterator(); desiredSize-- > 0; ) {
                descendingIterator.next();
                descendingIterator.remove();
            }
        }
    }

    public static PooledSqliteQuery acquire(String query, int argCount) {

        TreeMap<Integer, PooledSqliteQuery> pool = queryPool;

        synchronized (pool) {

            // ceilingEntry picks the smallest capacity at least argCount: with pooled capacities 2
            // and 5, a request for 3 gets the capacity-5 instance.
            Map.Entry<Integer, PooledSqliteQuery> candidate = pool.ceilingEntry(argCount);

            if (candidate != null) {

                // Removing it before handing it out keeps two callers from holding the same
                // instance.
                pool.remove(candidate.getKey());

                PooledSqliteQuery sqliteQuery = candidate.getValue();
                sqliteQuery.init(query, argCount);

                return sqliteQuery;
            }
        }

        // Created outside the lock; it joins the pool only when released.
        PooledSqliteQuery sqliteQuery = new PooledSqliteQuery(argCount);
        sqliteQuery.init(query, argCount);

        return sqliteQuery;
    }

}
