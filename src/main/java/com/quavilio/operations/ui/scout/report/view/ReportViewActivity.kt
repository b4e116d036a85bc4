/*
 * Hosts the report view screen for one report id passed in the intent. Callers build the intent
 * with createIntent or start, which store the Arguments and wrap the intent with the required
 * starter. The overrides give the base activity the layout, the report id and a report fragment
 * whose navigation button depends on the device. Field navigation requests are forwarded to
 * FieldActivity.
 */
package com.quavilio.operations.ui.scout.report.view

import app.activities.StarterActivity
import android.content.Context
import android.content.Intent
import com.quavilio.operations.ui.scout.report.base.BaseReportActivity
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.field.card.info.FieldInfoFieldSummaryCardFragment
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.cynorix.cropio.R
import app.field.FieldArgumentsListener
import java.io.Serializable

class ReportViewActivity : BaseReportActivity(), FieldArgumentsListener {
    data class Arguments(
        val reportId: Int
    ) : Serializable

    /**
     * Read from the intent on each access; the !! throws if the activity was started without
     * Arguments.
     */
    private val arguments: Arguments get() = getDefaultArguments<Arguments>()!!

    companion object {
        fun createIntent(context: Context, arguments: Arguments): Intent {
            return StarterActivity.withRequiredStarter(Intent(context, ReportViewActivity::class.java).withDefaultArguments(arguments))
        }

        @JvmStatic
        fun start(context: Context, arguments: Arguments) {
            context.startActivity(createIntent(context, arguments))
        }
    }

    override val layoutResId get() = R.layout.activity_report_view
    override val reportTypeId: Int? get() = arguments.reportId

    override fun createReportFragment(): ReportViewFragment {
        val isTablet = resources.getBoolean(R.bool.isTablet)

        // On tablets the summary card gets no field navigation button (NONE); on phones it gets
        // FIELD_INFO.
        val args = ReportViewFragment.Arguments(
            arguments.reportId,
            if (isTablet) FieldInfoFieldSummaryCardFragment.FieldNavButton.NONE else FieldInfoFieldSummaryCardFragment.FieldNavButton.FIELD_INFO
        )
        return ReportViewFragment.newInstance(args)
    }

    override fun onFieldArguments(arguments: FieldFragment.Arguments) {
        // Opens FieldActivity with the field arguments received, using this activity as the
        // context.
        FieldActivity.start(this, arguments)
    }

    override fun getFieldId(): FieldId? {
        return null
    }
}
