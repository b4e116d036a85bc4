/*
 * Lists the responsible users of a scouting task and lets the user add another. It shares its view
 * model with the parent fragment, so the task data and task id come from there. The list reacts to
 * changes in that data. The add button and its progress indicator react to a separate state from
 * ScoutingTaskResponsibleService, and that same state is how add failures are reported.
 */
package com.quavilio.operations.ui.scout.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.quavilio.operations.common.utils.trimSize
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.service.scouttask.ScoutingTaskResponsibleService
import com.quavilio.operations.ui.scout.task.userpicker.UserPickerFragment
import com.cynorix.cropio.R
import app.databinding.FragmentScoutingTaskResponsibleBinding
import app.ui.fragment.BaseFragment
import app.util.observe
import java.util.Locale

class ScoutingTaskResponsibleFragment : BaseFragment() {

    companion object {
        fun create(): ScoutingTaskResponsibleFragment = ScoutingTaskResponsibleFragment().withArguments()
    }

    private lateinit var binding: FragmentScoutingTaskResponsibleBinding

    /**
     * The owner is the parent fragment, so this fragment and its parent share one view model
     * instance rather than each creating its own.
     */
    private val viewModel: ScoutingTaskViewFragmentViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BaseFragment.checkNewInstance(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scouting_task_responsible, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each responsible becomes one line: the user name alone if the position is blank,
        // otherwise "name - position". For example, user A with position P and user B with no
        // position give "A - P\nB". An empty list gives blank text, which hides the list and shows
        // the empty view instead.
        viewModel.data.observe(this) { data ->
            val responsibleText = data.responsibles.joinToString("\n") { responsible ->
                if (responsible.position.isBlank()) {
                    responsible.userName
                } else {
                    "${responsible.userName} - ${responsible.position}"
                }
            }.also { text ->
                with(binding.responsibles) {
                    this.text = text
                    visibility = if (text.isBlank()) View.GONE else View.VISIBLE
                }
                binding.empty.visibility = if (text.isBlank()) View.VISIBLE else View.GONE
            }
        }

        binding.newResponsible.setOnClickListener {
            val context = requireContext()
            // The picker opens only when checkAndReportConnection returns true.
            if (ScoutingTaskResponsibleService.checkAndReportConnection(context)) {
                UserPickerFragment.newInstance(UserPickerFragment.Arguments(taskId))
                    .show(parentFragmentManager, null)
            }
        }

        // The button stays disabled and the progress indicator stays visible for as long as the
        // service reports RUNNING, so a second add cannot start while one is in progress.
        ScoutingTaskResponsibleService.state.observe(this) { state ->
            val isRunning = state.status == ScoutingTaskResponsibleService.Status.RUNNING
            binding.newResponsible.isEnabled = !isRunning
            binding.newResponsibleProgress.visibility = if (isRunning) View.VISIBLE else View.GONE

            state.event.getFailLatestValue()?.let { e ->
                val baseMessage = getString(R.string.unable_to_add_responsible_user)
                // The message is the base string plus the lowercased exception detail in
                // parentheses, passed through trimSize. If the exception has no localized message,
                // only the base string is shown.
                val message = e.localizedMessage?.lowercase(Locale.getDefault())?.let { detail ->
                    "$baseMessage (${detail.trimSize()})"
                } ?: baseMessage
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Read from the shared view model each time it is accessed, so the picker always gets the
     * parent's current task id.
     */
    private val taskId get() = viewModel.taskId
}
