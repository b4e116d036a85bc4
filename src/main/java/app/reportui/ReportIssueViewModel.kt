/*
 * Holds the state of one issue being edited: the issue data, its threat type and the crop's
 * plant-part names with localized labels. load has to run first, because issue, plantThreat and
 * threatType read the LiveData values it sets.
 */
package app.reportui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import database.DatabaseProvider
import app.util.requireValue
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.issue.view.ReportPlantPartView.PlantPartName
import threats.ThreatViewHelper

class ReportIssueViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Becomes true when load receives no data and creates a blank issue; nothing here sets it back
     * to false.
     */
    var usingDefaultData: Boolean = false
        private set
    private val issueLiveData = MutableLiveData<ReportIssueData>()
    private val threatTypeLiveData = MutableLiveData<ThreatType>()
    private val plantPartNamesLiveData = MutableLiveData<List<PlantPartName>>()
    val plantPartNames: List<PlantPartName>
        get() = plantPartNamesLiveData.value ?: emptyList()
    val issue get() = issueLiveData.requireValue()
    val plantThreat: PlantThreat get() = issue.plantThreat
    val threatType: ThreatType
        get() = threatTypeLiveData.requireValue()

    fun load(
        data: ReportIssueData?,
        threatType: ThreatType,
        cropId: Int
    ) {
        if (data == null) {
            usingDefaultData = true
            // A new issue starts with threat level NOT_DEFINED.
            issueLiveData.value = ReportIssueData(ThreatLevel.NOT_DEFINED)
        } else {
            issueLiveData.value = data
        }
        postThreatType(threatType)

        val crop = DatabaseProvider.helper.cropDao.getById(cropId)

        val localizationDao = DatabaseProvider.helper.errorLocalizationDao
        // Each crop part is paired with its localized name from the plant_part_names group,
        // falling back to the raw part key when no localization is stored.
        val names = crop.parts.map { part ->
            val value = localizationDao
                .findLocalization("plant_part_names", part)
                ?.value ?: part
            PlantPartName(part, value)
        }
        plantPartNamesLiveData.value = names
    }

    val isThreatTypeSupported: Boolean
        get() = ThreatViewHelper.isInsectDiseaseOrNematode(threatType)

    fun setPlantThreat(plantThreat: PlantThreat) {
        // Changes the held issue object in place. The LiveData gets no new value, so its observers
        // are not notified.
        issue.plantThreat = plantThreat
    }

    private fun postThreatType(threatType: ThreatType) {
        threatTypeLiveData.value = threatType
    }
}
