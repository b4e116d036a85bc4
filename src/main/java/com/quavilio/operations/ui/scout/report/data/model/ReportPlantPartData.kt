/*
 * Records a plant part's name, title, progress and spread; blank and zero by default.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.ui.scout.report.data.model.base.EntityData

class ReportPlantPartData(
    var plantPart: String = "",
    var title: String = "",
    var progress: Double = 0.0,
    var spread: Double = 0.0
) : EntityData()
