package com.quavilio.operations.ui.scout.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.async.liveDataFromBlock
import com.quavilio.operations.remote.api.model.ScoutingTask
import database.DatabaseProvider
import r1.o_2

class ScoutingTaskViewActivityViewModel : ViewModel() {

    fun getScoutingTask(taskServerId: Int): LiveData<ScoutingTask?> {
        // Looks the task up by server id, not local id; a null result means it is not stored.
        return liveDataFromBlock(o_2()) {
            DatabaseProvider.getInstance().taskDao().getScoutingTask(taskServerId)
        }
    }
}
