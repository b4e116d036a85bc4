/*
 * Reads temperature time data for a field, one record per field and season. Missing rows and SQL
 * errors both become an empty TemperatureData, so the lookup never returns null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.FieldTimeDataDAO;
import com.quavilio.operations.remote.api.model.timedata.TemperatureData;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class TemperatureDataDAO extends FieldTimeDataDAO<TemperatureData> {

    public TemperatureDataDAO(ConnectionSource connectionSource, Class<TemperatureData> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Filters on field_id and season and takes one row through queryOne. The local starts as null
     * so that an SQL error, which is only logged, falls through to the empty-object return.
     */
    public TemperatureData findByFieldAndSeason(long fieldId, int season) {
        TemperatureData temperatureData = null;

        try {
            PreparedQuery<TemperatureData> temperatureDataPreparedQuery =
                    queryBuilder()
                            .where()
                            .eq("field_id", fieldId)
                        .and()
                            .eq("season", season)
                        .prepare();

            temperatureData = queryOne(temperatureDataPreparedQuery);
        } catch (SQLException sqle) {
            Logger.error(NdviDataDAO.class, "error while selecting by field id", sqle);
        }

        // Returns an empty TemperatureData both when no row matches and when the query fails.
        return  temperatureData == null ? new TemperatureData() : temperatureData;
    }

}
