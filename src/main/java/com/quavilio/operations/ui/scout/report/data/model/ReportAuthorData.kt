/*
 * Holds a report author's name and whether they may edit it.
 */
package com.quavilio.operations.ui.scout.report.data.model

import java.io.Serializable

class ReportAuthorData(
    val name: String,
    val editingAllowed: Boolean,
) : Serializable
