/*
 * Reads weather time data keyed by field group and season, not by a single field; that is why it
 * extends TimeSeriesDAO rather than FieldTimeDataDAO. The lookup never returns null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.TimeSeriesDAO;
import com.quavilio.operations.remote.api.model.timedata.WeatherData;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class WeatherDataDAO extends TimeSeriesDAO<WeatherData> {
    public WeatherDataDAO(ConnectionSource connectionSource, Class<WeatherData> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Filters on field_group_id and season and takes one row through queryOne. An SQL error is
     * logged and leaves the local null.
     */
    public WeatherData findByFieldGroupAndSeason(long fieldGroupId, int season) {
        WeatherData weatherData = null;

        try {
            PreparedQuery<WeatherData> WeatherDataPreparedQuery =
                    queryBuilder()
                            .where()
                            .eq("field_group_id", fieldGroupId)
                        .and()
                            .eq("season", season)
                        .prepare();

            weatherData = queryOne(WeatherDataPreparedQuery);
        } catch (SQLException sqle) {
            Logger.error(WeatherDataDAO.class, "error while selecting by field id", sqle);
        }

        // A missing row or a failed query both produce a new empty WeatherData.
        return  weatherData == null ? new WeatherData() : weatherData;
    }
}
