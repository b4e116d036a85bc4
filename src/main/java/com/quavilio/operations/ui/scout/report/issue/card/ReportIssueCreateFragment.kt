/*
 * A picker fragment that lists the threat types passed in its serialized arguments, shows each one
 * with an icon and a text label, and hands the chosen type to its parent fragment. It must be
 * created through newInstance so that getDefaultArguments can find the Arguments object. It must
 * also be shown as a child of a fragment that implements ThreatTypeSelectionListener.
 */
package com.quavilio.operations.ui.scout.report.issue.card

import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.base.ReportItemCreateFragment
import com.cynorix.cropio.R
import java.io.Serializable
import threats.ThreatResources

class ReportIssueCreateFragment : ReportItemCreateFragment<ThreatType>() {

    override fun getItemProvider(): ReportItemCreateFragment.ItemDisplayProvider<ThreatType> =
        object : ReportItemCreateFragment.ItemDisplayProvider<ThreatType> {
            override fun getIconResId(item: ThreatType) = ThreatResources.getTypeIcon(item)
            override fun getTitle(item: ThreatType) = requireContext().getString(ThreatResources.getTypeLabel(item))
            override fun getSubtitle(item: ThreatType) = ""
        }

    /**
     * Reads the arguments again on every access rather than caching them.
     */
    private val issueArguments: Arguments
        get() = getDefaultArguments()

    override fun getItems() = issueArguments.types

    /**
     * The cast throws ClassCastException if the parent fragment does not implement the listener.
     */
    override fun onItemSelected(item: ThreatType) {
        (requireParentFragment() as ThreatTypeSelectionListener).onThreatTypeSelected(item)
    }

    override fun getSearchHint(): String = "problems_list"

    override fun getTitleResId(): Int = R.string.report_point_edit_add_problem

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Arguments(val types: ArrayList<ThreatType>) : Serializable
    interface ThreatTypeSelectionListener {
        fun onThreatTypeSelected(type: ThreatType)
    }

    companion object Factory {
        /**
         * Stores args as the fragment's default arguments, which issueArguments later reads back.
         */
        fun newInstance(args: Arguments) = ReportIssueCreateFragment().withDefaultArguments(args)
    }
}
