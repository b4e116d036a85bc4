/*
 * Open ItemData type that carries a single PlantThreat and can be subclassed.
 */
package com.quavilio.operations.ui.scout.report.base

import com.quavilio.operations.remote.api.model.PlantThreat

open class AlertViewData(val plantThreat: PlantThreat): ItemData()
