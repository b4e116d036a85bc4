/*
 * Returns the report data held by the report fragment's view model. The activity must implement
 * ReportCallback, and reportData must be non-null, or the call throws.
 */
package app.report2

import android.app.Activity
import app.ui.callback.ReportCallback
import com.quavilio.operations.ui.scout.report.base.BaseReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData

object ReportDataProvider {

    fun getReportData(activity: Activity): ReportData {
        return getReportFragment(activity).viewModel.reportData!!
    }

    fun getReportFragment(activity: Activity): BaseReportFragment<*> {
        return (activity as ReportCallback).getReportFragment()
    }
}
