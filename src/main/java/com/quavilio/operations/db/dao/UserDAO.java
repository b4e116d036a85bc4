/*
 * Looks up users by id or email. Both object lookups return an empty User instead of null, and the
 * id lookup returns 0 when no user matches.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.User;

import java.sql.SQLException;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class UserDAO extends AbstractDAO<User> {
    public UserDAO(ConnectionSource connectionSource, Class<User> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Takes the first user whose email column equals the argument. No match or an SQL error both
     * give an empty User.
     */
    public User findByEmail(String email) {
        User user = null;

        try {
            user = queryBuilder().where().eq("email", email).queryForFirst();
        } catch (SQLException sqle) {
            Logger.logException(getClass(), sqle);
        }

        return user == null ? new User() : user;
    }

    @Override
    public User getById(long id) {
        User u = super.getById(id);
        return u == null ? new User() : u;
    }

    /**
     * When the query succeeds but finds nobody, the result is 0. The initial new User() only
     * survives if the query throws, in which case that object's getId() value is returned.
     */
    public int getIdByEmail(String email) {

        User user = new User();

        try {
            user = queryBuilder().where().eq("email", email).queryForFirst();
        } catch (SQLException sqle) {
            Logger.logException(getClass(), sqle);
        }

        return user == null ? 0 : user.getId();

    }

}
