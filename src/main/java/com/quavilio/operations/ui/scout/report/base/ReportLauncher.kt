package com.quavilio.operations.ui.scout.report.base

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts a report screen for a result under [requestCode]; the result comes back to the starting
 * activity's onActivityResult.
 */
class ReportLauncher<A>(
    private val requestCode: Int,
    private val intentFactory: (Context, A) -> Intent,
) {
    fun start(activity: Activity, arguments: A) {
        activity.startActivityForResult(intentFactory(activity, arguments), requestCode)
    }
}
