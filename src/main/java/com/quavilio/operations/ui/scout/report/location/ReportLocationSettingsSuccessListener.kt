/*
 * Gives the report handler's callback true only when a successful settings response marks location
 * usable; a null response or null states give false.
 */
package com.quavilio.operations.ui.scout.report.location

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

internal class ReportLocationSettingsSuccessListener(
    private val callback: (Boolean) -> Unit
) : OnSuccessListener<LocationSettingsResponse> {
    override fun onSuccess(result: LocationSettingsResponse?) {
        val enabled = result?.locationSettingsStates?.isLocationUsable ?: false
        callback(enabled)
    }
}
