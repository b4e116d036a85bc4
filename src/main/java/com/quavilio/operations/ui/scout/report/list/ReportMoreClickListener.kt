/*
 * Opens the actions popup for one report row, anchored to the tapped view and given the item's
 * userMobilePhone.
 */
package com.quavilio.operations.ui.scout.report.list

import android.view.View
import app.report.list.ReportListItem
import threats.ScoutReportHelper

class ReportMoreClickListener(
    private val item: ReportListItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        ScoutReportHelper.showActionsPopup(context,view,item.userMobilePhone)
    }
}
