/*
 * Checks on the IO dispatcher whether a chosen growth scale or report template still fits a newly
 * picked crop by querying assignment DAOs from DAOHelper, and loads a crop by id. Each check is a
 * suspend function, so callers must run it from a coroutine.
 */
package com.quavilio.operations.ui.scout.report.season

import androidx.lifecycle.ViewModel

import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.ui.scout.report.data.model.ReportTemplate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportSeasonFragmentViewModel(
        private val daoHelper: DAOHelper
) : ViewModel() {


    private fun findScaleIdsForCrop(cropId: Int) = daoHelper.scoutReportTemplateCropAssignmentDao.getCropIds(cropId)


    private fun isScaleValidForCrop(scaleId: Int, cropId: Int) = daoHelper.growthScaleCropAssignmentDao.hasAssignment(scaleId, cropId)


    suspend fun getCrop(cropId: Int): Crop =
            withContext(Dispatchers.IO) {
                daoHelper.cropDao.queryForId(cropId)
            }


    suspend fun isScaleCompatible(scaleId: Int?, newCropId: Int?): Boolean =
            withContext(Dispatchers.IO) {
                // A missing scale or a missing crop sets no constraint, so the check passes.
                if (scaleId != null && newCropId != null) {
                    isScaleValidForCrop(scaleId, newCropId)
                } else {
                    true
                }
            }


    suspend fun isTemplateCompatible(template: ReportTemplate?, newCropId: Int?): Boolean =
            withContext(Dispatchers.IO) {
                when {
                    // A set template passes only if the crop ids found for its id include the new
                    // crop. For example, ids [3, 5] accept crop 5 and reject crop 4, while a null
                    // crop rejects any non-null template.
                    newCropId != null -> template == null || findScaleIdsForCrop(template.id).contains(newCropId)
                    else -> template == null
                }
            }


}
