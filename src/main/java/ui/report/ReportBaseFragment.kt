package ui.report

import app.report2.ReportDataProvider
import app.ui.callback.FragmentVisibilityCallback
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.scout.report.base.BaseReportFragment

/** A card or page inside a report screen; it reaches the report fragment through its activity. */
abstract class ReportBaseFragment : BaseFragment() {

    /** The report fragment of the hosting activity (looked up on every call). */
    open fun createReportFragment(): BaseReportFragment<*> = ReportDataProvider.getReportFragment(requireActivity())

    protected val reportFragment: BaseReportFragment<*> get() = createReportFragment()

    /** Tells the parent fragment or activity whether this part has content to show. */
    protected fun notifyReportListener(hasData: Boolean) {
        Utils.findListener(FragmentVisibilityCallback::class.java, parentFragment, requireActivity())
            ?.onFragmentVisibilityChanged(this, hasData)
    }
}
