package com.quavilio.operations.ui.ralsarix.viewmodel

import androidx.lifecycle.ViewModel
import app.async.fromBlock
import app.async.runInBackground
import com.quavilio.operations.ui.ralsarix.Measurement
import database.DatabaseProvider as DAOHelperFactory
import r1.o_2

class RalsarixMapViewViewModel : ViewModel() {
  val selectedMeasurement = o_2<Measurement>()

  fun loadMeasurement(id: Int) {
    selectedMeasurement.fromBlock {
      DAOHelperFactory.getDAOHelper().measurementDAO.getById(id)
    }
  }

  /**
   * Nothing is reported back, so selectedMeasurement keeps the deleted item until it is loaded
   * again.
   */
  fun deleteMeasurement(id: Int) {
    runInBackground {
      DAOHelperFactory.getDAOHelper().measurementDAO.delete(id)
    }
  }
}
