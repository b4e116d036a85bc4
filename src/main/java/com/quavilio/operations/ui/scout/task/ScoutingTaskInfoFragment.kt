/*
 * Shows a scouting task's crop, field, dates, description, author and linked agro operation, and
 * binds them again each time the view model it shares with the parent fragment emits. The view
 * stays invisible until the first emission is bound. The create button opens report editing when a
 * report exists and report creation otherwise. Cancelling goes through a child confirmation
 * dialog, whose Yes calls back into this fragment to cancel through the view model. The host
 * context must implement TaskHideCallback, which is called when the task is not PLANNED and after
 * a cancel.
 */
package com.quavilio.operations.ui.scout.task

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.databinding.AgroOperationItemBaseBinding
import app.resource.lookup.CropIconMapper
import app.ui.fragment.BaseFragment
import app.util.observe
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.findFragmentWithTag
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.ui.agro.operation.list.OperationsAdapter
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.quavilio.operations.ui.scout.report.data.model.ReportTaskData
import com.quavilio.operations.ui.scout.report.edit.ReportEditActivity
import com.cynorix.cropio.R
import scout.tasks.ScoutTaskListItem
import threats.ReportEnumMapper

class ScoutingTaskInfoFragment : BaseFragment() {

    private lateinit var binding: AgroOperationItemBaseBinding
    /**
     * Set in onActivityCreated from the hosting context.
     */
    private lateinit var taskHideCallback: TaskHideCallback

    // Shared with the parent fragment
    private val viewModel: ScoutingTaskViewFragmentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private fun getTaskId(): Int = viewModel.taskId

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The hosting context must implement TaskHideCallback for this cast to succeed.
        taskHideCallback = Utils.castContext(requireContext(), TaskHideCallback::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BaseFragment.checkNewInstance(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scouting_task_info, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept hidden until the observer below has bound the first emission, so unfilled content
        // is never shown.
        view.visibility = View.INVISIBLE
        viewModel.data.observe(viewLifecycleOwner) { it ->
            binding.cropName.text = it.crop.name.ifBlank { getString(R.string.field_crop_not_defined) }
            binding.cropIcon.setImageResource(CropIconMapper.iconForCrop(it.crop))

            binding.fieldName.text = it.field.name

            binding.taskIcon.visibility = View.VISIBLE
            val task = it.scoutingTask
            binding.datesText.text = ScoutTaskListItem.formatTaskDates(task)
            binding.descriptionText.text = task.description

            // The label depends on hasReport, but the click handler decides by whether report is
            // null.
            binding.createButton.setText(if (it.hasReport) R.string.report_continue else R.string.create_report)
            binding.createButton.setOnClickListener { _ ->
                val report = it.report
                if (report != null) {
                    ReportEditActivity.start(requireActivity(), ReportEditActivity.Arguments(report.id))
                } else {
                    ReportCreateActivity.start(requireContext(), ReportCreateActivity.Arguments(FieldServerId(it.field.id), it.scoutingTask.serverId))
                }
            }
            val status = ReportEnumMapper.parseStatus(task.status)
            // Only CANCELLED counts as inactive: it hides the cancel button and disables creation,
            // while every other parsed status leaves both usable.
            val isActive = (status != ReportTaskData.Status.CANCELLED)
            binding.cancelButton.visibility = if (isActive) View.VISIBLE else View.GONE
            binding.createButton.isEnabled = isActive

            binding.authorName.text = it.authorName
            binding.authorName.hideIfEmpty()

            // Any status other than PLANNED asks the host to hide the task, and this includes
            // CANCELLED.
            if (status != ReportTaskData.Status.PLANNED) {
                taskHideCallback.hide()
            }

            binding.automaticIndicator.visibility = if (task.isAutomatic) View.VISIBLE else View.GONE

            val agroOperation = it.agroOperation
            if (agroOperation != null) {
                bindOperation(agroOperation)
            }

            // Hidden when no operation is linked; when one is, bindOperation chooses between the
            // placeholder and the content inside it.
            binding.agroOperation.visibility = if (agroOperation != null) View.VISIBLE else View.GONE

            view.visibility = View.VISIBLE
        }
        // Set once, outside the observer, because cancelling does not depend on the emitted data.
        binding.cancelButton.setOnClickListener { showCancelDialog() }
    }

    private fun showCancelDialog() {
        val fragmentManager = childFragmentManager
        if (fragmentManager.findFragmentWithTag("cancel_dialog") == null) {
            // The tag check stops repeated taps from stacking dialogs. The child manager makes
            // this fragment the dialog's parentFragment, which its Yes handler casts to.
            CancelDialogFragment().show(fragmentManager, "cancel_dialog")
        }
    }

    /**
     * Has no constructor arguments and reaches the task only through its parent fragment.
     */
    class CancelDialogFragment : DialogFragment(){

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Yes cancels through the parent fragment, and No only dismisses the dialog.
            return AlertDialog.Builder(requireContext())
                .setMessage(R.string.cancel_scouting_task)
                .setPositiveButton(R.string.yes) { _, _ -> (parentFragment as ScoutingTaskInfoFragment).startReport()}
                .setNegativeButton(R.string.no, null)
                .create()
        }
    }

    /**
     * Disables report creation, asks the view model to cancel the task using the shared taskId,
     * then has the host hide the task.
     */
    private fun startReport() {
        binding.createButton.isEnabled = false
        viewModel.cancelTask(getTaskId())
        taskHideCallback.hide()
    }

    companion object {
        /**
         * No task values are passed as arguments, because the task comes from the parent's view
         * model.
         */
        fun newInstance(): ScoutingTaskInfoFragment = ScoutingTaskInfoFragment().withArguments()
    }

    /**
     * hide() is called when the bound status is not PLANNED and after a confirmed cancel.
     */
    interface TaskHideCallback {
        fun hide()
    }

    private fun bindOperation(item: AgroOperation) {
        val appliedItem = item
        // An id of 0 shows the placeholder and returns before any operation details are bound.
        val isEmpty = appliedItem.id == 0
        binding.dataPlaceholder.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.contentGroup.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (isEmpty) {
            return
        }
        // apply brings OperationsAdapter's helpers into scope. For example, each planned date goes
        // through formatDateOrDash before joinNonEmpty combines the two.
        OperationsAdapter.apply {
            setStatusIcon(binding.aoStatusIcon, appliedItem.status)
            binding.aoType.text = formatOperationTitle(appliedItem)
            bindApplicationsCount(binding.aoApplications, appliedItem)
            binding.aoStartEndDate.text = joinNonEmpty(
                formatDateOrDash(appliedItem.plannedStartDate),
                formatDateOrDash(appliedItem.planedEndDate)
            )
            // The listener is replaced on each bind, so a click opens the most recently bound
            // operation's id.
            binding.agroOperation.setOnClickListener {
                AgroOperationViewActivity.start(requireContext(), appliedItem.id)
            }
        }
    }
}
