/*
 * Exposes the center of a field's shape for a given date, read from the database's field shape
 * DAO, as LiveData filled through liveDataFromBlock.
 */
package com.quavilio.operations.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.liveDataFromBlock
import com.mapbox.mapboxsdk.geometry.LatLng
import database.DatabaseProvider
import java.util.Date

object ShapeHelper {
    fun getShapeCenter(fieldId: Int, date: Date): LiveData<LatLng> {
        return liveDataFromBlock(MutableLiveData()) {
            DatabaseProvider.getInstance().fieldShapeDao.getShapeOrEmpty(fieldId, date).center
        }
    }
}
