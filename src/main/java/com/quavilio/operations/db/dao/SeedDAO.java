/*
 * DAO for Seed rows whose getById turns a null base result into a fresh empty Seed, so callers
 * never receive null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.remote.api.model.Seed;

import java.sql.SQLException;

import com.j256.ormlite.support.ConnectionSource;

public class SeedDAO extends AgroAbstractDAO<Seed> {

    public SeedDAO(ConnectionSource connectionSource, Class<Seed> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    @Override
    public Seed getById(long id) {
        Seed seed = super.getById(id);
        return seed == null ? new Seed() : seed;
    }
}
