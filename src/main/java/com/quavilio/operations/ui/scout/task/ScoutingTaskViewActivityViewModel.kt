/*
 * Looks up a scouting task in the local database by its server id (widened to Long) and delivers
 * it as LiveData. The value is null when no row matches.
 */
package com.quavilio.operations.ui.scout.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.ScoutingTask
import database.DatabaseProvider

class ScoutingTaskViewActivityViewModel : ViewModel() {

    fun getScoutingTask(taskServerId: Int): LiveData<ScoutingTask?> {
        return liveDataFromBlock(MutableLiveData<ScoutingTask?>()) {
            DatabaseProvider.getInstance().scoutingTaskDao.getByServerId(taskServerId.toLong())
        }
    }
}
