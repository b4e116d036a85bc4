package com.quavilio.operations.ui.scout.report.base

import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import ui.report.ReportBaseFragment

/** The report of the report screen this part belongs to. */
val ReportBaseFragment.reportData: ReportData
    get() = createReportFragment().viewModel.reportData

/** The point of that report which is being shown or edited. */
val ReportBaseFragment.reportPointData: ReportPointData
    get() = createReportFragment().viewModel.currentPoint
