/*
 * Looks up the productivity estimate for a field in a given year. A missing row or a query error
 * is reported to the caller as an empty ProductivityEstimate, never null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.ProductivityEstimate;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class ProductivityEstimateDAO extends AbstractDAO<ProductivityEstimate> {
    public ProductivityEstimateDAO(ConnectionSource connectionSource, Class<ProductivityEstimate> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Matches on field_id and year and takes one row through queryOne. Because both the null
     * result and an SQL error yield a new empty ProductivityEstimate, callers can't tell an absent
     * estimate from a failed query by the return value alone.
     */
    public ProductivityEstimate findByFieldAndYear(long fieldId, int year) {
        try {
            PreparedQuery<ProductivityEstimate> fieldProductivityEstimateQuery =
                    queryBuilder()
                            .where()
                            .eq("field_id", fieldId)
                            .and()
                            .eq("year", year)
                            .prepare();

            ProductivityEstimate productivityEstimate = queryOne(fieldProductivityEstimateQuery);

            return productivityEstimate == null ? new ProductivityEstimate() : productivityEstimate;
        } catch (SQLException sqle) {
            Logger.error(HistoryItemDAO.class, "error while getting field's productivity estimates", sqle);

            return new ProductivityEstimate();
        }
    }
}
