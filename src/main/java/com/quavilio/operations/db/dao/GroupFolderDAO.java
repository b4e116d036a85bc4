/*
 * Reads GroupFolder rows, both as lightweight summaries and by id. Neither method returns null:
 * missing data becomes an empty list or an empty GroupFolder.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.GroupFolder;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class GroupFolderDAO extends AbstractDAO<GroupFolder> {

    public GroupFolderDAO(ConnectionSource connectionSource, Class<GroupFolder> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Only id, name and parent_id are selected, so the other fields of each returned GroupFolder
     * are not filled from the row. A null list and an SQL error both produce an empty list.
     */
    public List<GroupFolder> listSummaries() {
        try {
            PreparedQuery<GroupFolder> groupFolders =
                    queryBuilder()
                            .selectColumns(new String[]{"id", "name", "parent_id"})
                            .prepare();

            List<GroupFolder> folders = queryAsList(groupFolders);
            return folders == null ? new ArrayList<GroupFolder>() : folders;
        } catch (SQLException sqle) {
            Logger.logException(getClass(), sqle);
            return new ArrayList<GroupFolder>();
        }

    }

    @Override
    public GroupFolder getById(long id) {
        // A missing id yields an empty GroupFolder rather than null.
        GroupFolder groupFolder = super.getById(id);
        return groupFolder == null ? new GroupFolder() : groupFolder;
    }
}
