/*
 * Reads GrowthStageGroup rows by id and lists the groups belonging to one growth scale. Missing
 * results become an empty object or list rather than null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.GrowthStageGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class GrowthStageGroupDAO extends AbstractDAO<GrowthStageGroup> {
    public GrowthStageGroupDAO(ConnectionSource connectionSource, Class<GrowthStageGroup> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    @Override
    public GrowthStageGroup getById(long id) {
        GrowthStageGroup growthStageGroup = super.getById(id);
        return growthStageGroup == null ? new GrowthStageGroup() : growthStageGroup;
    }

    /**
     * Returns every group whose growth_scale_id equals the argument. An unknown scale id or an SQL
     * error both give an empty list.
     */
    public List<GrowthStageGroup> listByGrowthScaleId(int growthScaleId) {
        try {
            // The false argument to orderBy sorts by name descending, so for example "C", "B",
            // "A".
            List<GrowthStageGroup> items =
                    queryBuilder()
                        .orderBy("name", false)
                        .where()
                        .eq("growth_scale_id", growthScaleId)
                        .query();

            return items == null ? new ArrayList<GrowthStageGroup>() : items;
        } catch (SQLException sqle) {
            Logger.error(GrowthStageGroupDAO.class, "error while getting growth stage groups", sqle);
            return new ArrayList<GrowthStageGroup>();
        }
    }
}
