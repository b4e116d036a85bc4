/*
 * Edits the properties of a scouting report held by the enclosing report fragment: field condition
 * and task status chips, the yield-risk switch, custom fields, template and the list of points.
 * Data comes in through the report view model's data events, each of which rebinds only the
 * sections its reason names. Data goes back out when applyToReportData copies the chip and switch
 * states into a ReportData. Listeners are detached while stored values are bound, so binding does
 * not mark the report edited. Season and description editors are hosted as child fragments, and a
 * lifecycle callback on the report fragment's child manager drives the custom fields highlight.
 */
package com.quavilio.operations.ui.scout.report.season.properties

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.findFragmentWithTag
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.create.ReportCreateFragment
import com.quavilio.operations.ui.scout.report.customfield.CustomFieldsEditFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportTaskData
import com.quavilio.operations.ui.scout.report.data.model.ReportTemplate
import com.quavilio.operations.ui.scout.report.description.ReportDescriptionEditFragment
import com.quavilio.operations.ui.scout.report.edit.ReportEditFragment
import com.quavilio.operations.ui.scout.report.point.ReportPointEditFragment
import com.quavilio.operations.ui.scout.report.season.ReportSeasonFragment
import com.quavilio.operations.ui.scout.report.template.ReportTemplatesDialog
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.google.android.material.chip.ChipGroup
import com.cynorix.cropio.R
import app.compat.BundleBuilder
import app.databinding.FragmentReportPropertiesEditBinding
import pa.ReportPointAdapter
import ui.report.ReportBaseFragment
import scout.tasks.ScoutTaskListItem
import app.util.observeData
import app.util.observeOnce

class ReportPropertiesEditFragment : ReportBaseFragment(), ReportTemplatesDialog.OnTemplateSelectedListener {

    private val viewModel by viewModels<ReportPropertiesEditFragmentViewModel>()
    private lateinit var binding: FragmentReportPropertiesEditBinding
    /**
     * Whether point rows and the custom fields row may show as selected; kept across recreation
     * under the "selection_enabled" key and only set to false by disableSelection.
     */
    private var selectionEnabled = true
    private var customFieldsCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    fun isSelectionEnabled(): Boolean = selectionEnabled

    /**
     * Casts whatever the base class returns, so a report fragment that is not an
     * EditableReportFragment fails here with a ClassCastException.
     */
    override fun createReportFragment(): EditableReportFragment<*> {
        return super.createReportFragment() as EditableReportFragment<*>
    }

    /**
     * Looked up in this fragment's view on every access, so reading it before the view exists or
     * after it is destroyed throws.
     */
    val toolbar: Toolbar
        get() = requireView().findViewById(R.id.toolbar)

    /**
     * Not cached: each read goes through the report fragment's view model, so a read after an
     * event sees that event's data.
     */
    private val reportData: ReportData
        get() = createReportFragment().viewModel.reportData

    /**
     * Valid only after setupAdapter has run; before that the list has no adapter and the cast
     * fails.
     */
    private fun findPointsAdapter(): ReportPointAdapter {
        return binding.list.adapter as ReportPointAdapter
    }

    private fun updateTitle() {
        toolbar.title = if (createReportFragment() is ReportCreateFragment) {
            getString(R.string.report_edit_new)
        } else {
            getString(R.string.report_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflater.inflateBinding(R.layout.fragment_report_properties_edit, container)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("selection_enabled", selectionEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.checkNewInstance(this)
        updateTitle()

        // Only on recreation; a fresh instance keeps the default of true.
        if (savedInstanceState != null) {
            selectionEnabled = savedInstanceState.getBoolean("selection_enabled")
        }

        // Image loading starts only for reports with a shape; setupAdapter redraws rows when the
        // first image value arrives.
        reportData.shape?.let { viewModel.loadShapeImage(requireContext().applicationContext, it) }

        // The season tag stands for both children: after recreation the manager restores them, and
        // replacing them again would swap in new instances.
        if (childFragmentManager.findFragmentWithTag("season") == null) {
            with(childFragmentManager.beginTransaction()) {
                replace(R.id.fragment_season, ReportSeasonFragment.newInstance(), "season")
                replace(R.id.fragment_additional_info, ReportDescriptionEditFragment.newInstance(), "additional_info")
                commit()
            }
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())

        // handleDataEvent runs first so an auto-completed status is in place before bindData
        // redraws the task chips. FULL and PROPERTIES rebind summary, task and template; TEMPLATE
        // rebinds only the template subtitle.
        createReportFragment().viewModel.reportDataEvents.observeData(viewLifecycleOwner) { event ->
            handleDataEvent(event)
            val data = event.data
            val reason = event.reason

            if (reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.PROPERTIES)) {
                bindData(data)
            }

            if (reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.PROPERTIES, ReportViewModel.Reason.TEMPLATE)) {
                bindTemplate(data)
            }

            val viewModel = viewModel
            // Dropping empty points can shrink the list, so the current index is clamped before a
            // POINT event is posted; that follow-up event reaches this observer again and rebuilds
            // the adapter.
            val occurrencesRemoved = viewModel.cleanEmptyPoints(data)
            if (occurrencesRemoved) {
                createReportFragment().viewModel.clampCurrentIndex()
                createReportFragment().viewModel.notifyReportDataChanged(ReportViewModel.Reason.POINT)
            }

            // FULL and POINT build a fresh adapter from the data; issue, measurement, growth
            // stage, title and location changes only redraw the existing adapter, and any other
            // reason leaves the list untouched.
            if (reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.POINT)) {
                setupAdapter(data)
            } else {
                val groupMeasurementsChanged = reason.matchesAny(
                    ReportViewModel.Reason.ISSUES,
                    ReportViewModel.Reason.MEASUREMENTS,
                    ReportViewModel.Reason.GROWTH_STAGE,
                    ReportViewModel.Reason.POINT_TITLE
                )
                val pointsLocationsChanged = reason.matchesAny(ReportViewModel.Reason.POINT_LOCATION)
                if (groupMeasurementsChanged || pointsLocationsChanged) {
                    findPointsAdapter().notifyDataSetChanged()
                }
            }
        }

        setupListeners()

        // Only a ReportEditFragment gets the delete menu from here, and only for data whose author
        // may edit.
        val reportFragment = createReportFragment()
        if (reportFragment is ReportEditFragment) {
            reportFragment.viewModel.reportDataEvents.observeData(viewLifecycleOwner) {
                if (it.data.author.editingAllowed) {
                    showDeleteMenu(it.data, reportFragment)
                }
            }
        }

        // The template picker opens only while the report has no task template; this fragment
        // implements the dialog's listener interface, and onTemplateSelected takes the choice.
        binding.footerFrame.setOnClickListener {
            val reportData = reportData
            if (reportData.hasNoTaskTemplate) {
                val arguments = ReportTemplatesDialog.Arguments(
                    reportData.season,
                    reportData.fieldId,
                    reportData.template?.id
                )
                ReportTemplatesDialog.newInstance(arguments)
                    .show(childFragmentManager, null)
            }
        }
    }

    /**
     * Affects only adapters built and highlights computed after the call; an adapter already in
     * the list keeps its selectable value.
     */
    fun disableSelection() {
        selectionEnabled = false
    }

    private fun setupAdapter(reportData: ReportData) {
        // The parent fragment must implement ReportPointListener, or this cast throws.
        val adapter = ReportPointAdapter(reportData.pointsView, parentFragment as ReportPointAdapter.ReportPointListener)
        // Rows are redrawn once, when the shape image first arrives; the observer is tied to the
        // fragment, not to the view lifecycle.
        viewModel.shapeImage.observeOnce(this) {
            adapter.viewModel = this
            adapter.notifyDataSetChanged()
        }
        // A row is highlighted only while a point editor is active; -1 selects no row.
        val selectedIndex = if (createReportFragment().activeFragment is ReportPointEditFragment) {
            createReportFragment().viewModel.currentIndex
        } else {
            -1
        }
        adapter.selectedPosition = selectedIndex
        adapter.selectable = selectionEnabled
        binding.list.adapter = adapter
    }

    private fun setupListeners() {
        binding.customFieldsItem.setOnClickListener {
            // Opens custom fields only when the report has some and they are not already the
            // active screen, then clears the point row highlight.
            if (reportData.customFields.isNotEmpty() && createReportFragment().activeFragment !is CustomFieldsEditFragment) {
                createReportFragment().showFragment(CustomFieldsEditFragment.create())
                findPointsAdapter().clearSelection()
            }
        }

        // Highlights the custom fields item while the report screen shows its custom fields
        val callbacks =
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // Fires for each direct child of the report fragment, so every screen change
                // recomputes the highlight from the report fragment's current custom fields
                // fragment.
                override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    super.onFragmentActivityCreated(fm, f, savedInstanceState)

                    binding.customFieldsItem.isSelected = isSelectionEnabled()
                        && createReportFragment().customFieldsFragment != null
                }
            }
        customFieldsCallbacks = callbacks
        // false: nested children of those fragments are not watched.
        createReportFragment().childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
    }

    override fun onDestroyView() {
        // The callback writes to this fragment's binding, so it is removed before the view goes
        // away.
        customFieldsCallbacks?.let { createReportFragment().childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        customFieldsCallbacks = null
        super.onDestroyView()
    }

    private fun showDeleteMenu(reportData: ReportData, fragment: ReportEditFragment) {
        // Only positive report ids get the menu; clearing first keeps repeated data events from
        // adding a second delete item.
        if (fragment.reportId > 0 && reportData.author.editingAllowed) {
            val toolbar = toolbar
            toolbar.menu.clear()
            toolbar.inflateMenu(R.menu.delete_item_menu)
            // The edit fragment itself handles the delete click.
            toolbar.menu.findItem(R.id.delete).setOnMenuItemClickListener(fragment)
        }
    }

    private fun toggleConditionListener(enable: Boolean) = with(binding.fieldConditionGroup) {
        setChipGroupListener(this, enable)
    }

    private fun toggleStatusListener(enable: Boolean) = with(binding.taskStatusGroup) {
        setChipGroupListener(this, enable)
    }

    // Turning the yield risk on needs a confirmation; the switch stays off until it is given
    private fun onYieldSwitchChanged(newState: Boolean, switch: Switch) {
        val markEdited: () -> Unit = {
            createReportFragment().viewModel.reportEdited.value = true
        }
        if (newState) {
            // The switch is forced back off before the dialog shows: "no" leaves it off and the
            // report unedited, "yes" turns it on and marks the edit. Turning it off marks the edit
            // at once.
            setSwitchChecked(switch, false)
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.report_item_risk_of_yield_decreasing)
                .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int ->
                    setSwitchChecked(switch,true)
                    markEdited()
                }
                .setNegativeButton(R.string.no, null)
                .create()
                .show()
        } else {
            markEdited()
        }
    }

    private fun toggleYieldListener(enable: Boolean) = with(binding.yieldDecreasingSwitch) {
        if (enable) {
            // Passes the switch itself so the handler can revert or confirm it.
            setOnCheckedChangeListener { _, isChecked -> onYieldSwitchChanged(isChecked, this@with) }
        } else {
            setOnCheckedChangeListener(null)
        }
    }

    private fun showFieldCondition(condition: ReportData.FieldCondition) {
        // Detached so that showing a stored condition does not mark the report edited; reattaching
        // builds a new listener whose baseline is the chip just checked.
        toggleConditionListener(false)
        val checkedChipId = when (condition) {
            ReportData.FieldCondition.GOOD -> R.id.chip_good
            ReportData.FieldCondition.EXCELLENT -> R.id.chip_excellent
            ReportData.FieldCondition.SATISFACTORY -> R.id.chip_satisfactory
            ReportData.FieldCondition.BAD -> R.id.chip_bad
            ReportData.FieldCondition.UNDEFINED -> R.id.chip_undefined
        }
        binding.fieldConditionGroup.check(checkedChipId)
        toggleConditionListener(true)
    }

    private fun bindSummary(data: ReportData) {
        showFieldCondition(data.fieldCondition)
        binding.customFieldsSubtitle.text = getString(R.string.report_custom_fields_count, data.customFields.count())
        binding.yieldDecreasingSwitch.apply {
            setSwitchChecked(this, data.isRiskYieldDecreasing)
        }
    }

    private fun bindData(data: ReportData) {
        bindSummary(data)
        bindTask(data)
    }

    private fun showTaskStatus(task: ReportTaskData) {
        toggleStatusListener(false)
        val checkedChipId = when (task.status) {
            ReportTaskData.Status.COMPLETED -> R.id.chip_task_completed
            ReportTaskData.Status.PLANNED -> R.id.chip_task_planned
            ReportTaskData.Status.CANCELLED -> R.id.chip_task_cancelled
        }
        binding.taskStatusGroup.check(checkedChipId)
        // The cancelled chip is visible only while the task is already cancelled.
        binding.chipTaskCancelled.apply {
            visibility = if (task.status == ReportTaskData.Status.CANCELLED) View.VISIBLE else View.GONE
        }
        toggleStatusListener(true)
    }

    private fun showTaskDescription(description: String?) {
        // Null or blank hides the view; text is set only when shown, so a hidden view keeps its
        // previous text.
        val showDescription = description.isNullOrBlank().not()
        with(binding.taskDescription) {
            visibility = if (showDescription) View.VISIBLE else View.GONE
            if (showDescription) {
                text = description
            }
        }
    }

    private fun bindTask(data: ReportData) {
        val task = data.task
        // Dates, status chips and label follow hasTask rather than task != null; the date text is
        // filled only when a task object exists.
        val planned = data.hasTask
        if (task != null) {
            showTaskStatus(task)
            showTaskDescription(task.description)
            binding.taskDates.text = ScoutTaskListItem.formatDateRange(task.startDate, task.endTime)
        } else {
            binding.taskDescription.visibility = View.GONE
        }
        binding.taskDates.visibility = if (planned) View.VISIBLE else View.GONE
        binding.taskStatusGroup.visibility = if (planned) View.VISIBLE else View.GONE
        binding.taskStatusText.visibility = if (planned) View.VISIBLE else View.GONE
    }

    // A planned task becomes completed once every point with a task has completed it
    private fun handleDataEvent(event: ReportViewModel.ReportDataEvent) = with(event.data) {
        // Counts run over all points: 3 with tasks and 3 ready completes the task; with no point
        // having a task both counts are 0, so a planned task completes too. The chip is checked
        // with whatever listener is attached, which marks the report edited if the chip changes.
        task?.let { task ->
            val pointsWithTasksCount = pointsView.count { it.hasTask }
            val pointsWithCompletedTasksCount = pointsView.count { it.isTaskReady }
            val shouldMarkTaskAsCompleted = task.status == ReportTaskData.Status.PLANNED &&
                pointsWithTasksCount == pointsWithCompletedTasksCount
            if (shouldMarkTaskAsCompleted) {
                task.status = ReportTaskData.Status.COMPLETED
                binding.taskStatusGroup.check(R.id.chip_task_completed)
            }
        }
    }

    private fun bindTemplate(data: ReportData) {
        binding.templateSubtitle.text = data.template?.name ?: getString(R.string.template_not_selected)
    }

    /**
     * Copies the current UI choices into the given data. An unmatched condition chip id becomes
     * UNDEFINED, but when a task exists, an unmatched status chip, including none checked (-1),
     * throws IllegalStateException.
     */
    fun applyToReportData(reportData: ReportData) {
        val fieldCondition = when (binding.fieldConditionGroup.checkedChipId) {
            R.id.chip_good -> ReportData.FieldCondition.GOOD
            R.id.chip_excellent -> ReportData.FieldCondition.EXCELLENT
            R.id.chip_satisfactory -> ReportData.FieldCondition.SATISFACTORY
            R.id.chip_bad -> ReportData.FieldCondition.BAD
            R.id.chip_undefined -> ReportData.FieldCondition.UNDEFINED
            else -> ReportData.FieldCondition.UNDEFINED
        }
        reportData.fieldCondition = fieldCondition
        reportData.task?.let { task ->
            task.status = when (binding.taskStatusGroup.checkedChipId) {
                R.id.chip_task_completed -> ReportTaskData.Status.COMPLETED
                R.id.chip_task_planned -> ReportTaskData.Status.PLANNED
                R.id.chip_task_cancelled -> ReportTaskData.Status.CANCELLED
                else -> throw IllegalStateException("Unknown chip id")
            }
        }
        reportData.isRiskYieldDecreasing = binding.yieldDecreasingSwitch.isChecked
    }

    override fun onTemplateSelected(template: ReportTemplate?) {
        val viewModel = createReportFragment().viewModel
        val reportData = viewModel.reportData
        // A non-null choice sets the template and null clears it; either result is handed to
        // notifyReasons so observers rebind.
        viewModel.notifyReasons(if (template != null) reportData.setTemplate(template) else reportData.clearTemplate())
    }

    private fun setSwitchChecked(s: Switch, checked: Boolean) {
        // With the listener off, a programmatic change neither opens the confirmation dialog nor
        // marks the report edited; the listener is reattached afterwards regardless of its earlier
        // state.
        toggleYieldListener(false)
        s.isChecked = checked
        toggleYieldListener(true)
    }

    private fun setChipGroupListener(chipGroup: ChipGroup, enabled: Boolean) {
        // Enabling always attaches a new listener, resetting its remembered chip to the one
        // checked now.
        chipGroup.setOnCheckedChangeListener(if (enabled) CheckedChangeListener(chipGroup) else null)
    }

    // Keeps a chip checked at all times and marks the report as edited when the choice changes
    inner class CheckedChangeListener constructor(chipGroup: ChipGroup) : ChipGroup.OnCheckedChangeListener {

        /**
         * The last chip the user settled on, starting from whatever is checked when the listener
         * is attached.
         */
        private var checkedId = chipGroup.checkedChipId

        override fun onCheckedChanged(chipGroup: ChipGroup, checkedId: Int) {
            // -1 means the current chip was unchecked; re-checking the stored id fires this again
            // with that same id, which matches and marks nothing. Example: good is checked, user
            // taps good, -1 arrives, good is re-checked, report stays unedited; user taps bad, the
            // id differs, report is marked edited.
            when (checkedId) {
                -1 -> chipGroup.check(this.checkedId)
                else -> if (this.checkedId != checkedId) {
                    this.checkedId = checkedId
                    createReportFragment().viewModel.reportEdited.value = true
                }
            }
        }
    }

    companion object {

        /**
         * Puts the new-instance flag into the arguments; onViewCreated passes this fragment to
         * BaseFragment.checkNewInstance.
         */
        fun create(): ReportPropertiesEditFragment {
            return ReportPropertiesEditFragment().apply {
                arguments = BundleBuilder.build(BaseFragment.getNewInstanceFlag())
            }
        }
    }
}
