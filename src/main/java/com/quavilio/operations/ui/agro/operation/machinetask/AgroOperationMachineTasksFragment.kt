/*
 * Shows the machine tasks linked to one agro operation as a clickable list. The nested ViewModel
 * loads the operation, its tasks, each task's machine and an avatar thumbnail URL on the IO
 * dispatcher, then posts one Data object to LiveData on the main thread. The fragment observes
 * that LiveData and rebuilds the list's adapter on each emission, hiding its whole view when there
 * are no tasks. Each list item shows the task id, start and end times, machine text and avatar,
 * and opens MachineTaskActivity on click with the task id plus the field id and editable flag
 * carried in Data.
 */
package com.quavilio.operations.ui.agro.operation.machinetask

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import formatting.OperationLockChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.nonBlankList
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.Machine
import com.quavilio.operations.remote.api.model.MachineTask
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.MachineTaskItemBaseBinding
import app.databinding.RecyclerBaseBinding
import app.ui.fragment.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.observeNonNull
import java.io.Serializable
import java.time.temporal.TemporalAccessor

class AgroOperationMachineTasksFragment : BaseBindingFragment<RecyclerBaseBinding>() {

    companion object {
        fun newInstance(args: Arguments): AgroOperationMachineTasksFragment {
            val fragment = AgroOperationMachineTasksFragment()
            // Stores the Arguments so that the args getter below can read them back; the view
            // model's factory depends on them.
            fragment.withDefaultArguments(args)
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_agro_operation_machine_tasks

    /**
     * The factory runs on the first access in onViewCreated, so args must already be attached by
     * then.
     */
    private val viewModel by viewModels<ViewModel>(
        factoryProducer = viewModelFactory { ViewModel(args.agroOperationId) }
    )

    /**
     * The cast throws if the stored arguments are not an Arguments instance.
     */
    private val args get() = getDefaultArguments() as Arguments

    private fun bindApplications(data: ViewModel.Data) {
        // A new ItemAdapter and FastAdapter are built on every emission, so the old list is
        // replaced whole rather than diffed.
        val currAdapter = ItemAdapter<MachineTaskListItem>()
        currAdapter.set(data.items.map { MachineTaskListItem(it, data.fieldId, data.editable) })
        val adapter = FastAdapter.with(currAdapter)
        binding.applications.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.applications.layoutManager = LinearLayoutManager(requireContext())
        viewModel.data.observeNonNull(viewLifecycleOwner) {
            bindApplications(it)
            // The fragment's entire root view is hidden when the operation has no tasks, not just
            // the list.
            view.isVisible = it.items.isNotEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ViewModel(private val agroOperationId: Int) : androidx.lifecycle.ViewModel() {

        data class Data(val items: List<MachineTaskItemData>, val fieldId: Int, val editable: Boolean)

        data class MachineTaskItemData(
            val machineTask: MachineTask,
            val machine: Machine,
            val avatarUrl: String?,
        )

        private val mutableData = MutableLiveData<Data>()
        val data: LiveData<Data> = mutableData

        init {
            // Loading starts once, when the view model is created, so a recreated view reuses the
            // stored Data instead of querying again. The value is assigned on the main thread,
            // which direct assignment to LiveData's value requires.
            viewModelScope.launch(Dispatchers.Main) {
                mutableData.value = loadMachineTasks()
            }
        }

        // Loads the operation's machine tasks together with their machines and avatar thumbnails.
        private suspend fun loadMachineTasks() = withContext(Dispatchers.IO) {
            val db = DatabaseProvider.getInstance()
            // The operation is looked up by its local id, widened to Long for the DAO.
            val agroOperation = db.agroOperationDao.getById(agroOperationId.toLong())
            // Task mappings are keyed by the operation's serverId, not by its local id.
            val machineTask = db.mtAoMappingItemDao.findTasksByAgroOperation(agroOperation.serverId, db.machineTaskDao)

            val machineTaskItemData = machineTask.map { task ->
                val machine = db.machineDao.getById(task.machineId)
                // A machine without an avatarId gets a null URL, and the Glide call in bindView
                // then shows the machine task drawable.
                val avatarUrl = machine.avatarId?.let { db.avatarDao.getById(it).getAvatar("thumb") }
                MachineTaskItemData(task, machine, avatarUrl)
            }

            // The editable flag is computed once here and shared by every item, so it is not
            // rechecked while the list is shown.
            Data(machineTaskItemData, agroOperation.fieldId, OperationLockChecker.isEditable(agroOperation))
        }

    }

    data class MachineTaskListItem(
        val info: ViewModel.MachineTaskItemData,
        val fieldId: Int,
        val editable: Boolean,
    ) : AbstractItem<MachineTaskListItem.MachineTaskViewHolder>() {

        private val layoutId: Int = R.layout.list_item_machine_task

        /**
         * Using the layout id as the view type makes all items share one view holder type.
         */
        override val type: Int = layoutId

        override val layoutRes: Int get() = layoutId

        override fun getViewHolder(v: View): MachineTaskViewHolder = MachineTaskViewHolder(MachineTaskItemBaseBinding.bind(v))

        inner class MachineTaskViewHolder(private val binding: MachineTaskItemBaseBinding) : FastAdapter.ViewHolder<MachineTaskListItem>(binding.root) {

            override fun bindView(item: MachineTaskListItem, payloads: List<Any>) {
                val machineTask = item.info.machineTask
                // For example, task id 42 is shown as "#42".
                binding.idValue.text = "#" + machineTask.id.toString()
                binding.dateValue.text = format(machineTask.parseStartTime(), machineTask.parseEndTime())

                val machine = item.info.machine
                // Registration and inventory numbers are joined with ", ", for example "AB123,
                // INV-7", and the subtitle is hidden when the result is empty.
                binding.machineSubtitle.text =
                    nonBlankList(machine.registrationNumber, machine.inventoryNumber).joinToString(", ")
                binding.machineSubtitle.hideIfEmpty()
                binding.machineTitle.text = machine.name

                Glide.with(binding.root)
                    .load(item.info.avatarUrl)
                    .apply(
                        RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.ic_machine_task)
                            .error(R.drawable.ic_machine_task)
                    )
                    .into(binding.machineIcon)

                // The listener is set again on every bind, so a recycled row opens the task it
                // currently shows. The fieldId and editable values come from the item that created
                // this holder, not from the bound item; they match because every item in one list
                // gets the same values from Data.
                binding.root.setOnClickListener {
                    MachineTaskActivity.start(
                        it.context,
                        MachineTaskActivity.Arguments(
                            machineTask.id,
                            this@MachineTaskListItem.fieldId,
                            this@MachineTaskListItem.editable,
                        ),
                    )
                }
            }

            override fun unbindView(item: MachineTaskListItem) = Unit

        }

        companion object {
            // Start and end time, each on its own line.
            fun format(startTime: TemporalAccessor, endTime: TemporalAccessor): String {
                val formatter = OperationLockChecker
                    .dateTimeFormatter()
                // DateTimeFormatter.format throws if an accessor lacks a field that the pattern
                // needs.
                val formattedTime = listOf(
                    formatter.format(startTime),
                    formatter.format(endTime),
                )
                return formattedTime.joinToString("\n")

            }
        }
    }

    /**
     * Serializable so that it can be stored in the fragment's arguments; agroOperationId is the
     * local database id.
     */
    data class Arguments(val agroOperationId: Int) : Serializable

}
