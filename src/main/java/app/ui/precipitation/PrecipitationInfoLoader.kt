/*
 * Adapts FieldInfoPrecipitationsMaker to AsyncDataLoader. Each load() builds a new maker from the
 * stored context, DAO helper, field id and season id, and returns its daily precipitation values.
 */
package app.ui.precipitation

import android.content.Context
import app.async.AsyncDataLoader
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.ui.field.precipitation.FieldInfoPrecipitationsMaker

class PrecipitationInfoLoader(context: Context, private val daoHelper: DAOHelper, private val fieldId: Int, private val seasonId: Int) : AsyncDataLoader<FieldInfoPrecipitationsMaker.DailyValues>(context) {

    override fun load(): FieldInfoPrecipitationsMaker.DailyValues {
        return FieldInfoPrecipitationsMaker(context, daoHelper, fieldId, seasonId).loadValues()
    }
}
