/*
 * Loads soil test tasks from the local database with ORMLite queries on top of AbstractDAO.
 * Neither lookup returns null: the season query gives an empty list when no rows match or SQL
 * fails, and the id lookup gives a blank task when no row exists.
 */
package com.quavilio.operations.db.dao;

import com.quavilio.operations.db.dao.base.AbstractDAO;
import com.quavilio.operations.remote.api.model.SoilTestTask;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import analytics.Logger;
import com.j256.ormlite.support.ConnectionSource;

public class SoilTestTaskDAO extends AbstractDAO<SoilTestTask> {
    public SoilTestTaskDAO(ConnectionSource connectionSource, Class<SoilTestTask> entityClass) throws SQLException {
        super(connectionSource, entityClass);
    }

    /**
     * Returns the tasks of one field whose created_at falls in the calendar year, newest first.
     * taskId is passed to limit, so it caps the number of rows returned.
     */
    public List<SoilTestTask> listByFieldAndSeason(int fieldId, int year, Long taskId) {
        Calendar calendar = Calendar.getInstance();
        // Months count from 0, so 0 is January and 11 below is December, in the default time zone.
        // The inclusive range runs from 00:00:00.000 on 1 January to 23:59:59.999 on 31 December.
        calendar.set(year, 0, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date firstDay = calendar.getTime();
        calendar.set(year, 11, 31, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date lastDay = calendar.getTime();


        List<SoilTestTask> points = new ArrayList<>();

        try {
            PreparedQuery query =
                    queryBuilder()
                        .orderBy("created_at", false)
                        .limit(taskId)
                        .where()
                            .eq("field_id", fieldId)
                        .and()
                            .between("created_at", firstDay, lastDay)
                        .prepare();

            points = queryAsList(query);
        } catch (SQLException sqle) {
            Logger.error(SoilTestTaskDAO.class, "getByFieldIdAndSeason", sqle);
        }

        return points == null ? new ArrayList<SoilTestTask>() : points;
    }

    @Override
    public SoilTestTask getById(long id) {
        SoilTestTask task = super.getById(id);
        return task == null ? new SoilTestTask() : task;
    }
}
