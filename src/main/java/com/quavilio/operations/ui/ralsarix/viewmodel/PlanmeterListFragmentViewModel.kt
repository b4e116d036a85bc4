/*
 * Fills measurements with every measurement stored by the measurement DAO; the query runs only
 * when loadData is called, through fromBlock.
 */
package com.quavilio.operations.ui.ralsarix.viewmodel

import androidx.lifecycle.ViewModel
import app.async.fromBlock
import com.quavilio.operations.ui.ralsarix.Measurement
import database.DatabaseProvider as DAOHelperFactory
import androidx.lifecycle.MutableLiveData

class PlanmeterListFragmentViewModel : ViewModel() {
  val measurements = MutableLiveData<List<Measurement>>()

  fun loadData() {
    measurements.fromBlock {
      DAOHelperFactory.getDAOHelper().measurementDao.all
    }
  }
}
