/*
 * Pairs a growth scale with a stage on that scale as one serializable value.
 */
package com.quavilio.operations.ui.scout.report.data.model

import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.remote.api.model.GrowthStage
import java.io.Serializable

class ReportStageData(
  val scale: GrowthScale,
  val stage: GrowthStage
) : Serializable
