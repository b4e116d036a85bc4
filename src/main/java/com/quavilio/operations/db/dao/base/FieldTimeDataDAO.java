/*
 * Adds no members to TimeSeriesDAO; its protected constructor passes the connection source and
 * entity class up unchanged.
 */
package com.quavilio.operations.db.dao.base;

import com.quavilio.operations.remote.api.model.FieldTimeData;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class FieldTimeDataDAO<T extends FieldTimeData> extends TimeSeriesDAO<T> {

    protected FieldTimeDataDAO(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
