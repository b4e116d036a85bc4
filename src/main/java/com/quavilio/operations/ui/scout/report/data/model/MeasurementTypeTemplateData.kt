/*
 * Carries one flag saying whether a template marks a measurement as required.
 */
package com.quavilio.operations.ui.scout.report.data.model

import java.io.Serializable

data class MeasurementTypeTemplateData(
    val required: Boolean,
) : Serializable
