/*
 * Describes one plant threat found at a point, with its level, stage, numeric counts and a list of
 * affected plant parts. The threat is kept private and nullable, and plantThreat reads it through
 * requireNotNull. Callers can therefore test isValid before they read it. Plant parts are added
 * through ReportDataHelper.addOrReplace. Deleting the issue prunes those parts through
 * ReportDataHelper.pruneChildren after the base deletion runs.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatStage
import com.quavilio.operations.ui.scout.report.data.model.base.MarkablePhotoableEntityData
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper
import util.entity.filterActive

class ReportIssueData(threatLevel: ThreatLevel) : MarkablePhotoableEntityData() {

    var threatLevel: ThreatLevel = threatLevel
    var threatStage: ThreatStage = ThreatStage.NOT_DEFINED
    private var threat: PlantThreat? = null

    var affectedPlants: Double? = null
    var damagedArea: Double? = null
    var numberPestsInTrap: Int? = null
    var amount: Double? = null

    var amountPerHundredPlants: Double? = null
    var herbicideEfficiency: Double? = null
    var thresholdExceeded: Boolean = false

    val plantParts: MutableList<ReportPlantPartData> = mutableListOf()

    /**
     * The threat starts as null and is set only here, so reading before assignment goes through
     * requireNotNull with nothing set.
     */
    var plantThreat: PlantThreat
        get() = threat.requireNotNull()
        set(value) {
            threat = value
        }

    fun requirePlantThreat(): PlantThreat = plantThreat

    /** An issue is complete once its threat is chosen. */
    fun isValid(): Boolean = threat != null

    fun addPlantPart(entity: ReportPlantPartData) {
        ReportDataHelper.addOrReplace(entity, plantParts)
    }

    override fun onDelete() {
        super.onDelete()
        // The base deletion runs first, and then the child plant parts are pruned.
        ReportDataHelper.pruneChildren(plantParts)
    }

    /**
     * Checked variant of addPlantPart, routed through addOrReplace.
     */
    fun addPlantPartChecked(entity: ReportPlantPartData) {
        ReportDataHelper.addOrReplace(entity, plantParts)
    }

    val plantPartsView: List<ReportPlantPartData>
        get() = filterActive(plantParts)
}
