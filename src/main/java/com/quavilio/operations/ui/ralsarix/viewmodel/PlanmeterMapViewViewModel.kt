/*
 * Loads one measurement by id into selectedMeasurement and deletes measurements by id.
 */
package com.quavilio.operations.ui.ralsarix.viewmodel

import androidx.lifecycle.ViewModel
import app.async.fromBlock
import app.async.runInBackground
import com.quavilio.operations.ui.ralsarix.Measurement
import database.DatabaseProvider as DAOHelperFactory
import androidx.lifecycle.MutableLiveData

class PlanmeterMapViewViewModel : ViewModel() {
  val selectedMeasurement = MutableLiveData<Measurement>()

  fun loadMeasurement(id: Int) {
    selectedMeasurement.fromBlock {
      DAOHelperFactory.getDAOHelper().measurementDao.getById(id)
    }
  }

  /**
   * Deletion returns nothing and does not touch selectedMeasurement, so that LiveData keeps the
   * deleted measurement until it is loaded again.
   */
  fun deleteMeasurement(id: Int) {
    runInBackground {
      DAOHelperFactory.getDAOHelper().measurementDao.deleteById(id)
    }
  }
}
