/*
 * DAO for WorkTypeGroup rows that wraps the base getAll and getById so that neither ever returns
 * null.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.WorkTypeGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.j256.ormlite.support.ConnectionSource;

public class WorkTypeGroupDAO extends AbstractDAO<WorkTypeGroup> {
    public WorkTypeGroupDAO(ConnectionSource connectionSource, Class<WorkTypeGroup> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * A null list from the base class is replaced by a new empty ArrayList, so callers can iterate
     * without a null check.
     */
    @Override
    public List<WorkTypeGroup> getAll() {
        List<WorkTypeGroup> workTypeGroups = super.getAll();
        return workTypeGroups == null ? new ArrayList<WorkTypeGroup>() : workTypeGroups;
    }

    /**
     * A missing id yields a fresh empty WorkTypeGroup instead of null.
     */
    @Override
    public WorkTypeGroup getById(long id) {
        WorkTypeGroup workTypeGroup = super.getById(id);
        return workTypeGroup == null ? new WorkTypeGroup() : workTypeGroup;
    }
}
