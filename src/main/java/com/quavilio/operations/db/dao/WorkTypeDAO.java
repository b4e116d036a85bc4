/*
 * Reads WorkType rows by id and lists the visible work types in a group. getById replaces a null
 * result with an empty WorkType.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.WorkType;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class WorkTypeDAO extends AbstractDAO<WorkType> {
    public WorkTypeDAO(ConnectionSource connectionSource, Class<WorkType> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    @Override
    public WorkType getById(long id) {
        WorkType workType = super.getById(id);
        return workType == null ? new WorkType() : workType;
    }

    /**
     * Returns the work types whose work_type_group_id matches and whose hidden flag is false. The
     * result comes straight from queryAsList, in whatever order the database returns the rows.
     */
    public List<WorkType> listByWorkTypeGroup(int groupId) {
        // Initialised to an empty list so that an SQL error, which is only logged, returns an
        // empty list.
        List<WorkType> workTypes = new ArrayList<>();

        try {
            PreparedQuery<WorkType> workTypePreparedQuery =
                    queryBuilder()
                            .where()
                                .eq("work_type_group_id", groupId)
                            .and()
                                .eq("hidden", false)
                            .prepare();

            // Only the exception path is guarded, so a null from queryAsList would reach the
            // caller unchanged.
            workTypes = queryAsList(workTypePreparedQuery);
        } catch (SQLException sqle) {
            Logger.error(AgroOperationDAO.class, "error while getting not done operations", sqle);
        }

        return workTypes;
    }
}
