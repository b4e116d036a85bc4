/*
 * Loads the report templates that match a field in a given season, off the main thread, and
 * exposes them to the dialog as LiveData that emits one list.
 */
package com.quavilio.operations.ui.scout.report.template

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.data.model.ReportTemplate
import database.DatabaseProvider
import ep.CoroutineDispatchers
import androidx.lifecycle.liveData

class ReportTemplatesDialogViewModel : ViewModel() {

    fun getTemplates(season: Int, fieldId: FieldId): LiveData<List<ReportTemplate>> =
        liveData(CoroutineDispatchers.background()) {
            val db = DatabaseProvider.getDaoHelper()
            // Only a FieldServerId is resolved, through the field DAO by its value and the season;
            // every other FieldId kind uses 0 as the template lookup key.
            val fieldServerId = when (fieldId) {
                is FieldServerId -> {
                    db.fieldDao.getCropIdForFieldInYear(fieldId.value, season)
                }
                else -> {
                    0
                }
            }

            val templates = db.scoutReportTemplateDao.getByFieldId(fieldServerId)
            emit(templates)
        }
}
