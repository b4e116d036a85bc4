/*
 * DAO for Chemical rows whose getById never returns null: when the base lookup yields null, a
 * fresh empty Chemical is returned instead.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.remote.api.model.Chemical;

import java.sql.SQLException;

import com.j256.ormlite.support.ConnectionSource;

public class ChemicalDAO extends AgroAbstractDAO<Chemical> {

    public ChemicalDAO(ConnectionSource connectionSource, Class<Chemical> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    @Override
    public Chemical getById(long id) {
        // Callers can't test for null to detect a missing id and must inspect the returned
        // object's fields instead.
        Chemical chemical = super.getById(id);
        return chemical == null ? new Chemical() : chemical;
    }
}
