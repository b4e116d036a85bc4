/*
 * Saves a measurement through the measurement DAO. It can first thin the line geometry, and the
 * returned LiveData gets true after createOrUpdate finishes.
 */
package com.quavilio.operations.ui.ralsarix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.async.fromBlock
import com.quavilio.operations.ui.ralsarix.Measurement
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import database.DatabaseProvider as DAOHelperFactory
import androidx.lifecycle.MutableLiveData

class PlanmeterMapCreateViewModel : ViewModel() {
  fun saveMeasurement(measurement: Measurement, simplifyShape: Boolean = false): LiveData<Boolean>{
    return MutableLiveData<Boolean>().fromBlock {
      // Simplifying parses geoJson as a LineString, drops points and writes the shorter line back
      // onto the measurement before it is stored, so the caller's object changes too.
      if (simplifyShape)
        measurement.geoJson = LineString
          .fromJson(measurement.geoJson)
          .let { it.coordinates().simplify() }
          .let { LineString.fromLngLats(it) }
          .let { it.toJson() }

      DAOHelperFactory.getDAOHelper().measurementDao.createOrUpdate(measurement)
      return@fromBlock true
    }
  }

  /**
   * The tolerance 0.00001 is in the same units as the coordinates, which are degrees; true selects
   * the highest-quality pass.
   */
  private fun List<Point>.simplify(): List<Point> = PolylineUtils.simplify(this, 0.00001, true)
}
