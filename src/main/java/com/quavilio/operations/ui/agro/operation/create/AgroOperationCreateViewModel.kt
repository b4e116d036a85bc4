/*
 * Builds a new agro recommendation for an operation inside an AsyncLiveDataUtils block and hands
 * it back through LiveData. The recommendation targets the group of the operation's field, links a
 * scout report by both its local and server ids, carries the consultant id from shared preferences
 * and is marked as created.
 */
package com.quavilio.operations.ui.agro.operation.create

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.AsyncLiveDataUtils
import database.DatabaseProvider
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.upload.ModificationStatus

class AgroOperationCreateViewModel(application: Application) : AndroidViewModel(application) {
    fun makeRecommendation(recommendationReportId: Int, operation: AgroOperation): LiveData<AgroRecommendation?> {
        return AsyncLiveDataUtils.liveDataFromBlock(MutableLiveData<AgroRecommendation?>()) {
            AgroRecommendation().apply {
                val helper = DatabaseProvider.getHelper()
                // Reads the field by the operation's fieldId and takes its group id; with the
                // fixed type string on the next line, this names that group as the
                // recommendation's target.
                groupableId = helper.fieldDao.findById(operation.fieldId).groupId
                groupableType = "FieldGroup"
                // The report is looked up by its local id, and the server id is whatever the
                // stored report holds at this moment.
                scoutReportServerId = helper.scoutReportDao.findById(recommendationReportId).serverId
                scoutReportLocalId = recommendationReportId
                consultantId = SharedPreferencesHandler.getInstance().getConsultantId()
                modificationStatus = ModificationStatus.CREATED
            }
        }
    }
}
