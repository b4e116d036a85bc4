/*
 * Reads NDVI time data for a field, one record per field and season. The lookup turns missing rows
 * and SQL errors into an empty NdviData, so it never returns null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.FieldTimeDataDAO;
import com.quavilio.operations.remote.api.model.timedata.NdviData;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class NdviDataDAO extends FieldTimeDataDAO<NdviData> {

    public NdviDataDAO(ConnectionSource connectionSource, Class<NdviData> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Filters on both field_id and season and takes a single row through queryOne. The local
     * starts as null, so an SQL error falls through to the empty-object return below.
     */
    public NdviData findByFieldAndSeason(long fieldId, int season) {
        NdviData ndviData = null;

        try {
            PreparedQuery<NdviData> ndviDataPreparedQuery =
                    queryBuilder()
                            .where()
                            .eq("field_id", fieldId)
                        .and()
                            .eq("season", season)
                        .prepare();

            ndviData = queryOne(ndviDataPreparedQuery);
        } catch (SQLException sqle) {
            Logger.error(NdviDataDAO.class, "error while selecting by field id", sqle);
        }

        // This single return covers three cases: a match, no match, and a failed query.
        return  ndviData == null ? new NdviData() : ndviData;
    }

}
