/*
 * Base class for DAOs whose entity is an AgroItem; it adds no behaviour to AbstractDAO and only
 * narrows the entity type.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.AgroItem;

import java.sql.SQLException;

import com.j256.ormlite.support.ConnectionSource;

public abstract class AgroAbstractDAO<T extends AgroItem> extends AbstractDAO<T> {
    /**
     * Package-private, so only DAOs in this package can call it.
     */
    AgroAbstractDAO(ConnectionSource connectionSource, Class<T> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }
}
