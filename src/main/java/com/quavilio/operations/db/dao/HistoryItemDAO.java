/*
 * Reads a field's history rows by field and year, maps an active row to its Crop, and creates the
 * indexes these lookups filter on. Queries filter history_item by field_id and year, and some also
 * by active. Results are a Crop, a single HistoryItem, or a list ordered newest year first.
 * Missing rows and SQL errors mostly become empty objects or lists; findByFieldAndYear instead
 * returns null on an SQL error. createIndexes is the Indexable hook and runs raw DDL.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.Crop;
import com.quavilio.operations.remote.api.model.HistoryItem;
import com.j256.ormlite.stmt.PreparedQuery;

import indexing.Indexable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class HistoryItemDAO extends AbstractDAO<HistoryItem> implements Indexable {
    public HistoryItemDAO(ConnectionSource connectionSource, Class<HistoryItem> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * The five statements share one try block, so if one of them fails, the ones after it are not
     * attempted. The error is logged and not rethrown, leaving the set of indexes partly created.
     * The column orders cover lookups that start with field_id, with active, or with crop_id.
     */
    @Override
    public void createIndexes() {
        try {
            executeRaw("create index history_year_active_field on history_item(field_id, year, active);");
            executeRaw("create index history_year_active on history_item(active, year);");
            executeRaw("create index history_crop_active on history_item(crop_id, year);");
            executeRaw("create index history_active_year_field on history_item(active, year, field_id);");
            executeRaw("create index field_year_crop_active on history_item(field_id, year, crop_id, active);");

        } catch (SQLException sqle) {
            Logger.error(HistoryItemDAO.class, "error while creating indexes", sqle);
        }
    }

    /**
     * Picks the row for this field and year whose active column equals the string "true", then
     * returns that row's crop. If no such row exists, or an SQL error occurs, a new empty Crop is
     * returned.
     */
    public Crop getCropByFieldAndYear(long fieldId, int year) {
        try {
            PreparedQuery<HistoryItem> historyItemPreparedQuery =
                    queryBuilder()
                    .where()
                        .eq("field_id", fieldId)
                    .and()
                        .eq("year", year)
                    .and()
                        .eq("active", "true")
                    .prepare();

            HistoryItem historyItem = queryOne(historyItemPreparedQuery);

            if (historyItem != null) {
                return historyItem.getCrop();
            } else {
                return new Crop();
            }

        } catch (SQLException sqle) {
            Logger.logException(HistoryItemDAO.class, sqle);

            return new Crop();
        }
    }

    @Override
    public HistoryItem getById(long id) {
        HistoryItem historyItem = super.getById(id);
        return historyItem == null ? new HistoryItem() : historyItem;
    }

    /**
     * Uses the same field and year filter as findFieldHistoryItem but takes int arguments and
     * ignores active. It passes queryOne's result through unchanged, so callers must null-check.
     */
    public HistoryItem findByFieldAndYear(int fieldId, int year) {
        try {
            PreparedQuery<HistoryItem> historyItemPreparedQuery =
                    queryBuilder()
                            .orderBy("year", false)
                            .where()
                            .eq("field_id", fieldId)
                            .and()
                            .eq("year", year)
                            .prepare();

            return queryOne(historyItemPreparedQuery);
        } catch (SQLException sqle) {
            Logger.logException(HistoryItemDAO.class, sqle);

            // Unlike the sibling lookups, an SQL error here returns null rather than an empty
            // HistoryItem.
            return null;
        }
    }

    /**
     * Matches on field and year regardless of the active flag. A null result or an SQL error is
     * replaced with an empty HistoryItem.
     */
    public HistoryItem findFieldHistoryItem(long fieldId, long year) {
        try {
            PreparedQuery<HistoryItem> historyItemPreparedQuery =
                    queryBuilder()
                        .orderBy("year", false)
                        .where()
                            .eq("field_id", fieldId)
                        .and()
                            .eq("year", year)
                        .prepare();

            HistoryItem historyItem = queryOne(historyItemPreparedQuery);
            return historyItem == null ? new HistoryItem() : historyItem;
        } catch (SQLException sqle) {
            Logger.error(HistoryItemDAO.class, "error while getting field's history", sqle);

            return new HistoryItem();
        }
    }

    /**
     * Lists the field's rows with the highest year first. The seasonId argument is passed to
     * limit, so it caps how many rows come back: a value of 3 gives at most the three rows with
     * the highest years.
     */
    public List<HistoryItem> listFieldHistory(long fieldId, Long seasonId) {
        try {
            List<HistoryItem> historyItems =
                    queryBuilder()
                        .orderBy("year", false)
                        .limit(seasonId)
                        .where()
                            .eq("field_id", fieldId)
                        .query();

            return historyItems == null ? new ArrayList<HistoryItem>() : historyItems;
        } catch (SQLException sqle) {
            Logger.error(HistoryItemDAO.class, "error while getting field's history", sqle);

            return new ArrayList<HistoryItem>();
        }
    }
}
