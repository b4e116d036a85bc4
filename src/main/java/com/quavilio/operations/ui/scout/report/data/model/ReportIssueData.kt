package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatStage
import com.quavilio.operations.ui.scout.report.data.model.base.MarkablePhotoableEntityData
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper
import entity.filterActive

class ReportIssueData(threatlevel: ThreatLevel) : MarkablePhotoableEntityData() {

    var threatlevel: ThreatLevel = threatlevel
    var threatStage: ThreatStage = ThreatStage.NOT_DEFINED
    private var plantThreat: PlantThreat? = null

    var affectedPlants: Double? = null
    var damagedArea: Double? = null
    var numberPestsInTrap: Int? = null
    var amount: Double? = null

    var amountPerHundredPlants: Double? = null
    var herbicideEfficiency: Double? = null
    var thresholdExceeded: Boolean = false

    val plantParts: MutableList<ReportPlantPartData> = mutableListOf()

    /**
     * The threat must be set first; reading it goes through requireNotNull.
     */
    fun getPlantThreat(): PlantThreat = plantThreat.requireNotNull()

    fun setPlantThreat(plantThreat: PlantThreat?) {
        this.plantThreat = plantThreat
    }

    fun addPlantPart(entity: ReportPlantPartData) {
        ReportDataHelper.editOrInsertPoint(entity, plantParts)
    }

    /**
     * Deleting the issue also prunes its plant parts.
     */
    override fun onDelete() {
        super.onDelete()
        ReportDataHelper.prunePoints(plantParts)
    }

    /**
     * Checked variant of addPlantPart, routed through editOrAddPointChecked.
     */
    fun addPlantPartChecked(entity: ReportPlantPartData) {
        ReportDataHelper.editOrAddPointChecked(entity, plantParts)
    }

    val plantPartsView: List<ReportPlantPartData>
        get() = plantParts.filterActive()
}
