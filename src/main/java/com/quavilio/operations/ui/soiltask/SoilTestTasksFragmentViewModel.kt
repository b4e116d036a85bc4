/*
 * Loads a field's soil test tasks for the year selected in preferences. Each call returns a new
 * LiveData, which liveDataFromBlock fills with the query result.
 */
package com.quavilio.operations.ui.soiltask

import android.app.Application
import androidx.lifecycle.LiveData
import app.async.liveDataFromBlock
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.SoilTestTask
import database.DatabaseProvider as DAOHelperFactory
import viewmodel.ApplicationViewModel
import viewmodel.ValueLiveData

class SoilTestTasksFragmentViewModel(application: Application) : ApplicationViewModel(application) {

    private val selectedYear: Int
        get() = SharedPreferencesHandler.getInstance().selectedYear

    fun getSoilTestTasks(fieldId: Int): LiveData<List<SoilTestTask>> {
        val liveData = ValueLiveData<List<SoilTestTask>>()
        liveDataFromBlock(liveData) {
            // The year is read inside the block on each call, so the next fetch picks up a changed
            // selection.
            val year = selectedYear
            val database = DAOHelperFactory.getDAOHelper()
            database.soilTestTaskDao.listByFieldAndSeason(fieldId, year, null)
        }
        return liveData
    }
}
