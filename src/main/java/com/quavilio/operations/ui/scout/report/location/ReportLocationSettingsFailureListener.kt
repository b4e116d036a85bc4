/*
 * Reports any failed settings check for the report handler's callback as false; the exception is
 * ignored.
 */
package com.quavilio.operations.ui.scout.report.location

import com.google.android.gms.tasks.OnFailureListener

internal class ReportLocationSettingsFailureListener(
    private val callback: (Boolean) -> Unit
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        callback(false)
    }
}
