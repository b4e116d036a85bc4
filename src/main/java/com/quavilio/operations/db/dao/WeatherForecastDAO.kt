package com.quavilio.operations.db.dao

import analytics.Logger
import com.j256.ormlite.support.ConnectionSource
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.Weather
import java.sql.SQLException

class WeatherForecastDAO @Throws(SQLException::class) constructor(connectionSource: ConnectionSource, dataClass: Class<Weather>) :
    AbstractDAO<Weather>(connectionSource, dataClass) {

    override fun getById(id: Long): Weather = super.getById(id) ?: Weather()

    /**
     * The forecast stored for a field group; every field of the group shares it. No forecast, or
     * an error, gives an empty Weather.
     */
    fun getWeatherByGroupId(groupId: Int): Weather = try {
        queryBuilder().where()
            .eq(Weather.WEATHERABLE_ID, groupId).and()
            .eq(Weather.WEATHERABLE_TYPE, Weather.TYPE_FIELD_GROUP)
            .queryForFirst()
    } catch (e: SQLException) {
        Logger.logException(WeatherForecastDAO::class.java, e)
        null
    } ?: Weather()
}
