/*
 * DAO for Fertilizer rows whose getById never hands back null: a null from the base lookup becomes
 * a new, empty Fertilizer.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.remote.api.model.Fertilizer;

import java.sql.SQLException;

import com.j256.ormlite.support.ConnectionSource;

public class FertilizerDAO extends AgroAbstractDAO<Fertilizer> {

    public FertilizerDAO(ConnectionSource connectionSource, Class<Fertilizer> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    @Override
    public Fertilizer getById(long id) {
        Fertilizer fertilizer = super.getById(id);
        return fertilizer == null ? new Fertilizer() : fertilizer;
    }
}
