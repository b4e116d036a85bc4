/*
 * Shows a report's photos in a list once a full report data event arrives. onCreateView calls
 * BaseFragment.checkNewInstance on the fragment and inflates the layout, and onViewCreated then
 * subscribes to the report view model's data events. Each event that passes the filter reports to
 * the listener whether there are photos, and the list is bound only when there are some.
 * newInstance stores the BaseFragment new-instance flag in the arguments.
 */
package com.quavilio.operations.ui.scout.report.photo

import com.quavilio.operations.ui.scout.report.base.observeFiltered
import app.reportui.ReportIssueAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.fragment.BaseFragment
import ui.report.ReportBaseFragment
import app.compat.BundleBuilder
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import app.databinding.RecyclerBinding

class ReportPhotosCompatFragment : ReportBaseFragment() {

    /**
     * Set in onCreateView, so it is read only from onViewCreated onward.
     */
    private lateinit var binding: RecyclerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_report_photo_compat,
                container,
                false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so events are delivered only while this fragment's view
        // exists.
        createReportFragment().viewModel.reportDataEvents
                .observeFiltered(viewLifecycleOwner,
                        {
                            // Events with any other reason are dropped before the handler runs.
                            it.reason.matchesAny(ReportViewModel.Reason.FULL)
                        },
                        { event ->
                            val photos = event.data.photos
                            val hasPhotos = photos.isNotEmpty()
                            // The listener is told even when the list is empty, so it receives
                            // false in that case.
                            notifyReportListener(hasPhotos)
                            if (hasPhotos) {
                                // Binding is skipped for an empty list.
                                ReportIssueAdapter.bindPhotos(binding.list, photos)
                            }
                        }
                )
    }

    companion object {
        fun newInstance(): ReportPhotosCompatFragment {
            val fragment = ReportPhotosCompatFragment()
            // Arguments are captured from BaseFragment.getNewInstanceFlag() when the instance is made,
            // not when it is shown.
            fragment.arguments = BundleBuilder.build(BaseFragment.getNewInstanceFlag())
            return fragment
        }
    }
}
