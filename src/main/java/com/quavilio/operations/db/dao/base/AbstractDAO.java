/*
 * Provides a base ORMLite DAO for entities with Integer ids. Most of its database methods turn an
 * SQLException into a log entry plus a neutral result (0, null or an empty list), so callers
 * rarely handle exceptions. Row reads go through queryAsList and queryOne, which walk a
 * CloseableIterator and always close it, while getIntColumn runs the builder's SQL raw to fetch
 * one integer column. Batch writes wrap per-item create, createOrUpdate or update calls in
 * TransactionManager.callInTransaction on the DAO's connection source. Each instance also owns one
 * DaoLiveData and one DaoCountingLiveData, both built from the DAO itself.
 */
package com.quavilio.operations.db.dao.base;

import com.quavilio.operations.common.threading.livedata.DaoCountingLiveData;
import com.quavilio.operations.common.threading.livedata.DaoLiveData;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import database.ParentIdFilter;

import analytics.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public abstract class AbstractDAO<T> extends BaseDaoImpl<T, Integer> {
    /**
     * Built during field initialization, after the BaseDaoImpl constructor has run, so it receives
     * a fully constructed base DAO; getDaoLiveData hands out this same instance every time.
     */
    private DaoLiveData liveData = new DaoLiveData(this);
    private DaoCountingLiveData countLiveData = new DaoCountingLiveData(this);

    protected AbstractDAO(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Overrides update to log an SQLException and return 0, so callers get 0 rather than an exception.
     */
    @Override
    public int update(T item) {
        try {
            return super.update(item);
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class,"Error while updating", e);
            return 0;
        }
    }

    /**
     * Deletes in the chunks returned by ParentIdFilter.Companion.splitIntoChunks and sums the rows
     * each deleteIds call removes. The chunks share no transaction, so an SQLException is logged,
     * stops the loop, and the method returns the count from the chunks already deleted, which stay
     * deleted.
     */
    public int deleteByIds(Set<Integer> ids) {
        int res = 0;
        try {
            for (List<Integer> idBatch : ParentIdFilter.Companion.splitIntoChunks(ids)) {
                res += deleteIds(idBatch);
            }
        } catch (SQLException e) {
            Logger.logException(AbstractDAO.class, e);
        }
        return res;
    }

    /**
     * Collects every row of the query in iterator order. The finally block closes the cursor
     * whether reading finished or threw; a failure while closing is only logged, so it neither
     * hides an earlier SQLException nor discards a list already read. If iterator() itself throws,
     * it stays null and there is nothing to close.
     */
    public List<T> queryAsList(PreparedQuery<T> preparedQuery) throws SQLException {
        List<T> result = new ArrayList<>();
        CloseableIterator<T> it = null;
        try {
            it = iterator(preparedQuery);
            while (it.hasNext()) {
                result.add(it.next());
            }
        } finally {
            if (it != null) {
                try {
                    it.close();
                } catch (Exception e) {
                    Logger.logError(AbstractDAO.class,"error while closing iterator with list", e);
                }
            }
        }
        return result;
    }

    /**
     * Reads only the first row and returns null when there is none; closing in finally releases
     * the cursor without reading the remaining rows.
     */
    protected T queryOne(PreparedQuery<T> preparedQuery) throws SQLException {
        CloseableIterator<T> it = null;
        try {
            it = iterator(preparedQuery);
            if (it.hasNext()) {
                return it.next();
            }
        } finally {
            if (it != null) {
                try {
                    it.close();
                } catch (Exception e) {
                    Logger.logError(AbstractDAO.class,"error while closing iterator with single", e);
                }
            }
        }
        return null;
    }

    /**
     * A builder with no where clause selects every row; any SQLException gives a new empty list
     * instead.
     */
    public List<T> getAll() {
        try {
            List<T> res = queryAsList(queryBuilder().prepare());
            return res == null ? new ArrayList<T>() : res;
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class,"Error while getting all", e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns null both when no row has the id and when the query fails, so callers cannot tell
     * the two apart.
     */
    public T getById(long id) {
        try {
            return queryForId((int) id);
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class,"Error while getting by id", e);
        }
        return null;
    }

    /**
     * Same as getById(long), for callers that hold an int id; subclasses' getById(long) still
     * applies.
     */
    public T getById(int id) {
        return getById((long) id);
    }

    /**
     * Goes through getById(long), as getById(int) does, so a subclass override of the long version
     * also applies here.
     */
    public T findById(int id) {
        return getById((long) id);
    }

    public List<T> getByIds2(Collection<Integer> ids) {
        return getByColumnIn("id", ids);
    }

    /**
     * Matches rows whose column value is in ids with one IN clause; when the query throws, result
     * stays null and the caller gets an empty list.
     */
    protected List<T> getByColumnIn(String columnName, Collection<Integer> ids) {
        List<T> result = null;
        try {
            result = queryBuilder().where().in(columnName, ids).query();
        } catch (SQLException e) {
            Logger.logException(AbstractDAO.class, e);
        }
        return result == null ? new ArrayList<>() : result;
    }

    public DaoCountingLiveData getDaoCountingLiveData() {
        return countLiveData;
    }

    public DaoLiveData getDaoLiveData() {
        return liveData;
    }

    /**
     * Reads MAX(updated_at) as raw text and parses it as milliseconds, e.g. "1500" becomes new
     * Date(1500L). MAX over no rows is NULL in SQL, so an empty table yields null, as a failed
     * query does; text that is not a whole number throws NumberFormatException, which is not
     * caught here.
     */
    public Date getLastUpdated() {
        String updated = null;
        try {
            QueryBuilder<T, Integer> qb = queryBuilder();
            qb.selectRaw("MAX(updated_at)");
            String[] results = qb.queryRawFirst();
            updated = results[0];
        } catch (SQLException e) {
            Logger.logException(getClass(), e);
        }
        return updated != null ? new Date(Long.valueOf(updated)) : null;
    }

    /**
     * Returns the shared immutable empty set, so adding to it throws
     * UnsupportedOperationException.
     */
    public Set<Integer> emptyIds() {
        return Collections.emptySet();
    }

    public List<Integer> getAllIds() {
        return getIntColumn("id");
    }

    /**
     * Gets all values of the specified integer column of the entity, in ascending order.
     *
     * @param columnName the name of the specified column
     *
     * @return list of values of the specified column.
     */
    protected List<Integer> getIntColumn(String columnName) {
        try {
            QueryBuilder<T, Integer> qb = queryBuilder();
            // Selecting just this column and sorting ascending gives a one-column query whose SQL
            // text prepareStatementString hands to queryRaw.
            qb.selectColumns(columnName).orderBy(columnName, true);
            String query = qb.prepareStatementString();

            // The INTEGER data type makes ORMLite convert column 0 to an Integer before the mapper
            // casts it; rows are kept as read, so a non-unique column can return repeats.
            GenericRawResults<Integer> gr = queryRaw(query,
                new DataType[] { DataType.INTEGER },
                (String[] columnNames, DataType[] dataTypes, Object[] objects)
                    -> (Integer) objects[0]
            );

            List<Integer> result = gr.getResults();
            return result == null ? new ArrayList<>() : result;
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class, "Error while getting all", e);
            return new ArrayList<>();
        }
    }

    /**
     * Runs the same query as getAllIds and copies it into a HashSet, which drops duplicates and
     * the ascending order.
     */
    public Set<Integer> getAllIdSet() {
        List<Integer> ids = getIntColumn("id");
        return new HashSet<>(ids);
    }

    /**
     * Sums the row counts that create returns, inside one transaction. Any SQLException rolls back
     * every insert made in it and returns 0; a null list commits an empty transaction and also
     * returns 0.
     */
    public int createAllInTransaction(final List<T> items) {
        try {
            return TransactionManager.callInTransaction(connectionSource, new Callable<Integer>() {
                @Override
                public Integer call() throws SQLException {
                    int count = 0;
                    if (items != null) {
                        for (T item : items) {
                            count += create(item);
                        }
                    }
                    return count;
                }
            });
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class, "Error while executing list inserting transaction", e);
            return 0;
        }
    }

    /**
     * Failures are only logged, so the caller cannot tell whether the row was written.
     */
    public void insertQuietly(final T item) {
        try {
            create(item);
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class, "Error while inserting", e);
        }
    }

    public void createOrUpdateQuietly(final T item) {
        try {
            createOrUpdate(item);
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class, "Error while executing inserting or updating item", e);
        }
    }

    /**
     * All items are written in one transaction: a single SQLException rolls back every item, is
     * only logged, and no count is returned.
     */
    public void createOrUpdateAllInTransaction(final List<T> items) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    if (items != null) {
                        for (T item : items) {
                            createOrUpdate(item);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class, "Error while executing list inserting or updating", e);
        }
    }

    /*
             Execute list updating transaction
         */
    public int updateAllInTransaction(final List<T> items) {
        // update never throws, so a failing item adds 0 and does not roll back the others. The catch
        // here covers only starting and committing the transaction.
        try {
            return TransactionManager.callInTransaction(connectionSource, new Callable<Integer>() {
                @Override
                public Integer call() {
                    int count = 0;
                    if (items != null) {
                        for (T item : items) {
                            count += update(item);
                        }
                    }
                    return count;
                }
            });
        } catch (SQLException e) {
            Logger.logError(AbstractDAO.class, "Error while executing list updating transaction", e);
            return 0;
        }
    }

    public int updateAll(List<T> items) {
        return updateAllInTransaction(items);
    }

}
