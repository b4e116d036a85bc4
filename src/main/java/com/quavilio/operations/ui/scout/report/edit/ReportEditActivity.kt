package com.quavilio.operations.ui.scout.report.edit

import android.content.Context
import android.content.Intent
import app.activities.StarterActivity
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.BaseReportActivity
import com.quavilio.operations.ui.scout.report.base.ReportLauncher
import com.cynorix.cropio.R
import java.io.Serializable

/** Edits a stored scout report. The result tells the caller whether it was saved or deleted. */
class ReportEditActivity : BaseReportActivity() {

    data class Arguments(val reportId: Int) : Serializable

    private val arguments: Arguments get() = getDefaultArguments<Arguments>()!!

    override val layoutResId get() = R.layout.activity_report_edit

    override val reportTypeId: Int? get() = arguments.reportId

    override fun createReportFragment() =
        ReportEditFragment.newInstance(ReportEditFragment.Arguments(arguments.reportId))

    companion object {
        /** The request code the report view handles (ReportViewViewModel.handleUpdateResult). */
        const val REQUEST_CODE = 21

        fun createIntent(context: Context, arguments: Arguments): Intent =
            StarterActivity.withRequiredStarter(
                Intent(context, ReportEditActivity::class.java).withDefaultArguments(arguments)
            )

        @JvmStatic
        fun start(context: Context, arguments: Arguments) {
            context.startActivity(createIntent(context, arguments))
        }

        /** Starts the screen for a result (request code [REQUEST_CODE]). */
        @JvmStatic
        val launcher = ReportLauncher(REQUEST_CODE, ::createIntent)
    }
}
