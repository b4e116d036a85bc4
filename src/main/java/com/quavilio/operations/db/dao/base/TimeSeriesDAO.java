/*
 * Narrows AbstractDAO to entities extending TimeData without adding behavior; the constructor
 * forwards the connection source and class unchanged.
 */
package com.quavilio.operations.db.dao.base;

import com.quavilio.operations.remote.api.model.TimeData;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public abstract class TimeSeriesDAO<T extends TimeData> extends AbstractDAO<T> {

    protected TimeSeriesDAO(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
