/*
 * Reads GrowthScale rows by id and searches visible scales by a substring of their localized name.
 * Failures and missing rows become an empty list or an empty GrowthScale, never null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.GrowthScale;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class GrowthScaleDAO extends AbstractDAO<GrowthScale> {
    public GrowthScaleDAO(ConnectionSource connectionSource, Class<GrowthScale> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    @Override
    public GrowthScale getById(long id) {
        GrowthScale growthScale = super.getById(id);
        return growthScale == null ? new GrowthScale() : growthScale;
    }

    /**
     * Only the search term is lowercased and wrapped in wildcards, and rows with hidden set are
     * excluded. For example, "Wheat" becomes the pattern "%wheat%". A null name throws
     * NullPointerException before the try block can catch anything.
     */
    public List<GrowthScale> searchByLocalizedName(String name) {
        try {
            List<GrowthScale> items =
                    queryBuilder()
                        .where()
                        .eq("hidden", false)
                        .and()
                        .like("localized_name", '%' + name.toLowerCase() + '%')
                        .query();

            return items == null ? new ArrayList<GrowthScale>() : items;
        } catch (SQLException sqle) {
            Logger.error(GrowthScaleDAO.class, "error while getting growth scales", sqle);
            // SQL errors are logged and turned into an empty list, so callers can't tell a failure
            // from no match.
            return new ArrayList<GrowthScale>();
        }
    }
}
