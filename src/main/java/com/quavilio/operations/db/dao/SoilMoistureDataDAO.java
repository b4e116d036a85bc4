/*
 * Reads soil moisture time data for a field, one record per field and season. The lookup maps
 * missing rows and SQL errors to an empty SoilMoistureData, so it never returns null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.FieldTimeDataDAO;
import com.quavilio.operations.remote.api.model.timedata.SoilMoistureData;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class SoilMoistureDataDAO extends FieldTimeDataDAO<SoilMoistureData> {
    public SoilMoistureDataDAO(ConnectionSource connectionSource, Class<SoilMoistureData> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Filters on field_id and season and takes a single row through queryOne. If the query throws,
     * the local stays null.
     */
    public SoilMoistureData findByFieldAndSeason(long fieldId, int season) {
        SoilMoistureData soilMoistureData = null;

        try {
            PreparedQuery<SoilMoistureData> SoilMoistureDataPreparedQuery =
                    queryBuilder()
                            .where()
                            .eq("field_id", fieldId)
                        .and()
                            .eq("season", season)
                        .prepare();

            soilMoistureData = queryOne(SoilMoistureDataPreparedQuery);
        } catch (SQLException sqle) {
            Logger.error(NdviDataDAO.class, "error while selecting by field id", sqle);
        }

        // Null covers both no match and a failed query, and either way the caller receives a new
        // empty SoilMoistureData, so the return value can't show which one happened.
        return  soilMoistureData == null ? new SoilMoistureData() : soilMoistureData;
    }

}
