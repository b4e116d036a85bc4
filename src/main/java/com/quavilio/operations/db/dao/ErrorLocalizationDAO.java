/*
 * Finds error localization rows by section and key, falling back to a key-only match when that
 * section has no entry.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.ErrorLocalization;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class ErrorLocalizationDAO extends AbstractDAO<ErrorLocalization> {
    public ErrorLocalizationDAO(ConnectionSource connectionSource, Class<ErrorLocalization> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * The category argument is matched against the section column. The result is the first row
     * matching both section and key; failing that, the first row with that key in any section. If
     * the key is absent everywhere, whatever queryForFirst returns is passed on. An SQL error
     * gives an empty ErrorLocalization, so null and empty results mean different things.
     */
    public ErrorLocalization findLocalization(String category, String key) {
        try {
            QueryBuilder<ErrorLocalization, Integer> qb = queryBuilder();
            qb.where().eq("section", category).and().eq("key", key);
            ErrorLocalization errorLocalization = qb.queryForFirst();

            if (errorLocalization != null) {
                return errorLocalization;
            } else {
                // fall back to a lookup by key in any section
                qb = queryBuilder();
                qb.where().eq("key", key);
                return qb.queryForFirst();
            }

        } catch (SQLException sqle) {
            Logger.error(getClass(), "error while getting by key", sqle);
            return new ErrorLocalization();
        }
    }
}
