package com.quavilio.operations.ui.scout.report.create

import android.content.Context
import android.content.Intent
import app.activities.StarterActivity
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.BaseReportActivity
import com.quavilio.operations.ui.scout.report.base.ReportLauncher
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.cynorix.cropio.R
import java.io.Serializable

/** Creates a new scout report for a field, optionally for one of its scouting tasks. */
class ReportCreateActivity : BaseReportActivity() {

    /** [taskId] is the server id of the scouting task the report answers. */
    data class Arguments @JvmOverloads constructor(
        val fieldId: FieldId,
        val taskId: Int? = null,
    ) : Serializable

    private val arguments: Arguments get() = getDefaultArguments<Arguments>()!!

    override val layoutResId get() = R.layout.activity_report_edit

    override val reportTypeId: Int? get() = null

    override fun getFieldId(): FieldId = arguments.fieldId

    override fun createReportFragment() =
        ReportCreateFragment.newInstance(ReportCreateFragment.Arguments(arguments.fieldId, arguments.taskId))

    companion object {
        const val REQUEST_CODE = 22

        fun createIntent(context: Context, arguments: Arguments): Intent =
            StarterActivity.withRequiredStarter(
                Intent(context, ReportCreateActivity::class.java).withDefaultArguments(arguments)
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
