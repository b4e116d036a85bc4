/*
 * Shows one scout report as a scrolling column of child cards (photos, point map, attachments,
 * field info, recommendations, custom fields) inside a single fragment. The view model loads the
 * report; its first reportDataEvents emission adds the child fragments, and later emissions and
 * report changes refresh the toolbar menu and subtitle. Edit results are passed from
 * onActivityResult to the view model, whose update events either close the activity on deletion or
 * reinitialise data and start an upload. Whenever the upload service reports Idle, the report data
 * is reloaded.
 */
package com.quavilio.operations.ui.scout.report.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.CardListBinding
import app.ui.callback.FragmentVisibilityCallback
import app.ui.fragment.BaseFragment
import app.util.observe
import app.util.visibleOrGone
import app.util.visibleOrInvisible
import app.util2.DateUtils2
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.field.card.FieldSummaryBaseCardFragment
import com.quavilio.operations.ui.field.card.info.FieldInfoFieldSummaryCardFragment
import com.quavilio.operations.ui.scout.report.base.BaseReportFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.edit.ReportEditActivity
import com.quavilio.operations.ui.scout.report.map.ReportMapFragment
import com.quavilio.operations.ui.scout.report.map.ReportPointMapViewFragment
import com.quavilio.operations.ui.scout.report.map.ReportsMapActivity
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosCompatFragment
import com.quavilio.operations.ui.scout.report.view.attachment.ReportAttachmentsFragment
import com.quavilio.operations.ui.scout.report.view.recommendation.ReportRecommendationsViewFragment
import com.cynorix.cropio.R
import report.customfield.CustomFieldsReportFragment
import java.io.Serializable

class ReportViewFragment : BaseReportFragment<ReportViewViewModel>(), FragmentVisibilityCallback {

    companion object {
        fun newInstance(args: ReportViewFragment.Arguments): ReportViewFragment {
            return ReportViewFragment().withDefaultArguments(args)
        }
    }

    /**
     * Serializable so it can travel in the fragment's argument Bundle and be read back by
     * getDefaultArguments.
     */
    data class Arguments(
        val reportId: Int,
        val navButton: FieldInfoFieldSummaryCardFragment.FieldNavButton,
    ) : Serializable

    /**
     * Read from the arguments on every access, with no cached copy.
     */
    private val reportArguments: Arguments
        get() = getDefaultArguments()

    /**
     * Created lazily on first access; the factory reads reportId from the arguments, so the
     * fragment must be built through newInstance before the view model is touched.
     */
    override val viewModel by viewModels<ReportViewViewModel> {
        ReportViewViewModel.ReportViewModelFactory(reportId, this, null)
    }

    override val reportId: Int get() = reportArguments.reportId

    private lateinit var binding: CardListBinding

    override fun getProgressBar(): ProgressBar? = binding.progress

    override fun onSaveFinished(operationId: Int, warning: Boolean) {
        upload(operationId, warning)
    }

    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        binding.content.visibility = visible.visibleOrInvisible
    }

    /**
     * Each Idle state delivered while the view exists reloads the report, so data changed by a
     * finished sync is shown; other upload states are ignored.
     */
    private fun observeSyncFinish() {
        DataServiceManager.uploadLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataServiceManager.UiState.Idle -> reloadReport()
                else -> {}
            }
        }
    }

    /**
     * initReportData runs before loadScoutReport, so the load starts from freshly initialised
     * report data.
     */
    private fun reloadReport() {
        viewModel.initReportData()
        viewModel.loadScoutReport();
    }

    private fun setSubtitle(subtitle: String) {
        titleHost.setFragmentTitle(this, subtitle)
    }

    /**
     * Runs from the first reportDataEvents emission, so viewModel.reportData is already filled in.
     * Children are added only on a fresh start; after recreation the FragmentManager restores them
     * itself.
     */
    override fun setupInitialState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val data = viewModel.reportData
            val serverId = data.fieldId
            val fieldNavButton = reportArguments.navButton
            val args = FieldSummaryBaseCardFragment.Arguments(
                serverId,
                data.reportTime,
                data.season,
                fieldNavButton,
                reportId
            )
            val primary = ReportInfoFieldSummaryCardFragment.newInstance(args)
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.card_photos_compat,
                    ReportPhotosCompatFragment.newInstance()
                )
                .replace(
                    R.id.fragment_points_map,
                    ReportPointMapViewFragment.newInstance()
                )
                .replace(
                    R.id.fragment_attachments_info,
                    ReportAttachmentsFragment.create()
                )
                .replace(R.id.fragment_field_info_primary, primary)
                .replace(
                    R.id.fragment_field_info_secondary,
                    ReportInfoSecondaryInfoCardFragment()
                )
                .also {
                    // With a field that is not a FieldServerId, the recommendations container is
                    // left empty.
                    if (serverId is FieldServerId) { //add Recommendation only when report linked to Server field
                        it.replace(
                            R.id.card_recommended_operations,
                            ReportRecommendationsViewFragment.newInstance(reportId)
                        )
                    }
                }
                .replace(
                    R.id.card_custom_fields,
                    CustomFieldsReportFragment.newInstance()
                )
                .commit()
        }
        // The base setup runs in both cases, whether children were just added or restored.
        super.setupInitialState(savedInstanceState)
    }

    /**
     * Child cards call this to show or hide their own container. visibleOrGone means a hidden card
     * takes no space, and ids not listed here are ignored.
     */
    override fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean) {
        val visibility = visible.visibleOrGone
        when (fragment.id) {
            R.id.card_custom_fields -> binding.cardCustomFields.visibility = visibility
            R.id.card_photos_compat -> binding.cardPhotosCompat.visibility = visibility
            R.id.fragment_field_info_secondary -> binding.fragmentFieldInfoSecondary.visibility = visibility
            R.id.fragment_attachments_info -> binding.fragmentAttachmentsInfo.visibility = visibility
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleUpdateResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilding the menu makes onCreateOptionsMenu read editableStatus again for the edit item
     * and sync indicator.
     */
    private fun updateEditable(status: ReportViewModel.EditableStatus) {
        invalidateMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(ownMenu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(ownMenu, inflater)

        // Items go into the host toolbar found through titleHost rather than into ownMenu; the !!
        // throws if the host returns no toolbar for this fragment.
        val appMenu = titleHost.findToolbar(this)!!.apply {
            inflateMenu(R.menu.fragment_report_view_menu)
        }.menu

        appMenu.findItem(R.id.edit).apply {
            setOnMenuItemClickListener {
                val arguments = ReportEditActivity.Arguments(reportId)
                ReportEditActivity.launcher.start(requireActivity(), arguments)
                return@setOnMenuItemClickListener true
            }
            // Visibility is re-read whenever the menu is invalidated, e.g. after an editableStatus
            // change.
            isVisible = viewModel.isEditable()
        }

        appMenu.findItem(R.id.photos_map).apply {
            // A null hasStoredRecord value counts as false, so the photos map stays hidden until
            // the value is true.
            isVisible = viewModel.hasStoredRecord.value == true
            setOnMenuItemClickListener {
                ReportsMapActivity.start(
                    requireActivity(),
                    ReportMapFragment.Arguments(reportId)
                )
                true
            }
        }

        appMenu.findItem(R.id.report_sync_indicator).apply {
            val status = viewModel.editableStatus.value
            // The sync indicator shows only while the status is IN_ACTIVE_UPLOAD; a null status
            // hides it.
            isVisible = status == ReportViewModel.EditableStatus.IN_ACTIVE_UPLOAD
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate<CardListBinding>(
            inflater,
            R.layout.fragment_report_view,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scrollView: ScrollView = view.findViewById(R.id.scroll_view)
        // The subtitle is blank until the report observer below supplies the formatted report
        // time.
        setSubtitle("")

        // A local flag, reset each time the view is created, so child setup runs once per view
        // even though reportDataEvents keeps emitting.
        var initialStateSet = false
        viewModel.reportDataEvents.observe(viewLifecycleOwner) {
            if (!initialStateSet) {
                initialStateSet = true
                setupInitialState(savedInstanceState)
            }
            invalidateMenu()
        }

        // An event that yields no content is treated as None and falls into the empty branch.
        viewModel.updateEvents.observe(viewLifecycleOwner) { event ->
            when (val updateEvent = event.contentOrDefault(ReportViewViewModel.UpdateEvent.None)) {
                is ReportViewViewModel.UpdateEvent.Deleted -> finishActivity()
                is ReportViewViewModel.UpdateEvent.Updated -> {
                    // Data is reinitialised before the upload starts, so later reads see the
                    // updated report.
                    viewModel.initReportData()
                    upload(reportId, updateEvent.skipUpload)
                }
                else -> {}
            }
        }

        observeSyncFinish()

        // Each report emission formats the report time with dateTimeFormat for the subtitle and
        // refreshes menu visibility.
        viewModel.report.observe(viewLifecycleOwner) { report ->
            val reportDateFormatted = DateUtils2.format(
                report.getReportTime(),
                DateUtils2.dateTimeFormat
            )
            setSubtitle(reportDateFormatted)
            invalidateMenu()
        }

        // The load starts only after the report, event and sync observers are registered, so the
        // results it produces reach them.
        viewModel.loadScoutReport()
        // Registered after the load call; each status change invalidates the menu through
        // updateEditable.
        viewModel.editableStatus.observe(viewLifecycleOwner, ::updateEditable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
